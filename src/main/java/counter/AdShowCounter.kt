package counter

import api.response.WalletManager

/** The number of reward ads watched, as the wallet keeps it. */
object AdShowCounter {
    val adShowCount: Int get() = WalletManager.getAdCount()
}
