/*
 * Maps the wallet screens' names onto WalletManager's members, with the guide flag read as the
 * inverse of balance visibility.
 */
package walletdata

import api.response.WalletManager
import kotlinx.coroutines.flow.MutableStateFlow

/** The C wallet's name for [WalletManager]'s balances, config and guide flag. */
object WalletRepository {
    val balance: MutableStateFlow<Int> get() = WalletManager.exchangeRate
    val coinAmount: MutableStateFlow<Int> get() = WalletManager.goldBalance
    fun getSignInData(): api.response.WalletItem? = WalletManager.getWalletConfigs()
    fun getSignInDays(): Int = WalletManager.getAdCount()
    /**
     * The guide counts as shown when the balance is hidden, and setGuideShown hides it.
     */
    fun hasShownGuide(): Boolean = !WalletManager.isBalanceVisible()
    fun setGuideShown() = WalletManager.hideBalance()
}
