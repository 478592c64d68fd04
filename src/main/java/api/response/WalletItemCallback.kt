/*
 * Reports a WithdrawErrorCode together with the WalletItem it concerns.
 */
package api.response

interface WalletItemCallback {
    fun onWalletItemError(withdrawErrorCode: WithdrawErrorCode, walletItemData: WalletItem)
}
