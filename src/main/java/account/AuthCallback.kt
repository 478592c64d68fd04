package account

import app.login.LoginCallback

/** The novice-award page's WeChat sign-in callback: a [LoginCallback] told also when sign-in starts. */
interface AuthCallback : LoginCallback {
    fun onStart()

    override fun onDenied() {}
}
