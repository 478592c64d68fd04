/*
 * Reports a WithdrawErrorCode together with the WithdrawItem it concerns.
 */
package api.response

interface WithdrawItemCallback {
    fun onWithdrawItemError(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem)
}
