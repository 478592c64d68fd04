package withdraw

import api.response.WalletManager
import kotlinx.coroutines.flow.MutableStateFlow

/** The D wallet's name for [WalletManager]. */
object WithdrawManager {
    val coinCount: MutableStateFlow<Int> get() = WalletManager.exchangeRate
    val progressCount: MutableStateFlow<Int> get() = WalletManager.goldBalance
    var pendingWithdrawDialog: Boolean
        get() = WalletManager.walletReady
        set(value) { WalletManager.walletReady = value }
    fun getCurrentWalletItem(): api.response.WalletItem? = WalletManager.getWalletConfigs()
    fun isTaskProgressEnabled(): Boolean = WalletManager.isNotificationEnabled()
    fun onWidgetPinRequested() = WalletManager.enablePayment()
    val exchangeRate: MutableStateFlow<Int> get() = WalletManager.exchangeRate
    fun getLoginDays(): Int = WalletManager.getAdCount()
    fun needWechatAuthGuide(): Boolean = WalletManager.isAutoWithdrawEnabled()
    fun markWechatAuthGuideShown() = WalletManager.disableAutoWithdraw()
    fun shouldPlayProgressSound(): Boolean = WalletManager.isTipEnabled()
    fun markProgressSoundPlayed() = WalletManager.disableTip()
}
