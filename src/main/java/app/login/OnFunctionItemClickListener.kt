/*
 * Receives the numeric code of the function item the user tapped.
 */
package app.login

/**
 * 用户信息页功能项点击回调。
 */
interface OnFunctionItemClickListener {
    fun onFunctionSelected(functionCode: Int)
}
