/*
 * Four outcome callbacks of a WeChat login attempt, none taking arguments.
 */
package app.login

/**
 * 登录结果回调：微信授权被拒、取消，或登录接口成功/失败。
 */
interface LoginCallback {
    fun onSuccess()
    fun onDenied()
    fun onCancel()
    fun onFailure()
}
