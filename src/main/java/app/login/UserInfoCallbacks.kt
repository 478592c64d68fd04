package app.login

/**
 * 账号注销弹窗的回调：用户确认注销。
 */
interface UserInfoCallbacks {
    fun onCancelConfirmed()
}
