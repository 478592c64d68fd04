/*
 * Implementers supply refreshUserInfo, and onCancelConfirmed defaults to calling it.
 */
package app.login

/**
 * 账号注销弹窗的回调：用户确认注销后，页面刷新账号信息。
 */
interface UserInfoCallbacks {
    fun refreshUserInfo()

    fun onCancelConfirmed() = refreshUserInfo()
}
