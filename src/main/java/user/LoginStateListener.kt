package user

/** WeChat login results (app.login.LoginCallback) under the names the withdraw page gives them. */
interface LoginStateListener : app.login.LoginCallback {
    fun onLoginSuccess()
    fun onLoginCancel()
    fun onLoginFailed()
    fun onLoginDismissed()

    override fun onSuccess() = onLoginSuccess()
    override fun onCancel() = onLoginCancel()
    override fun onFailure() = onLoginFailed()
    override fun onDenied() = onLoginDismissed()
}
