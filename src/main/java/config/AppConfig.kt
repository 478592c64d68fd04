package config

import app.login.VipStore

/** Whether the user is spared ads (a VIP, as VipStore records it). */
object AppConfig {
    fun isAdFree(): Boolean = VipStore.isVip()
}
