/*
 * Holds one WeChat authorization response: error code, returned code and echoed state.
 */
package wechat.login

data class AuthResult(
    val errorCode: Int,
    val code: String?,
    val state: String?
)
