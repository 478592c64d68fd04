package wallet

import api.response.WithdrawErrorCode
import api.response.WithdrawItem

/** Result of `WalletManager.withdraw` (as LuckyDrawSuccessDialog implements it). */
interface WithdrawCallback {
    fun onResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem)
}
