/*
 * Receives a withdraw error code together with its message text.
 */
package api.response

interface ErrorCallback {
    fun onError(withdrawErrorCode: WithdrawErrorCode, msg: String)
}
