/*
 * Translates an ATAdInfo network firm id into AdPlatformRegistry data; a null receiver or an
 * unlisted id falls to the else branch.
 */
package app.ads.anythink

import ads.platform.AdPlatformRegistry
import com.anythink.core.api.ATAdInfo

fun ATAdInfo?.getNetworkName(): String {
  val config = when (this?.networkFirmId) {
    15 -> AdPlatformRegistry.getConfig(1)
    8 -> AdPlatformRegistry.getConfig(2)
    22 -> AdPlatformRegistry.getConfig(3)
    else -> null
  }
  // Unmapped ids, a null receiver or a registry miss all give an empty name.
  return config?.name ?: ""
}

/**
 * Listed ids use !!, so a registry miss throws NullPointerException; other ids return root, or 0
 * when root is null.
 */
fun ATAdInfo?.resolvePlatformId(root: Int? = 0): Int =
  when (this?.networkFirmId) {
    15 -> AdPlatformRegistry.getConfig(1)!!.platformId
    2 -> AdPlatformRegistry.getConfig(8)!!.platformId
    8 -> AdPlatformRegistry.getConfig(2)!!.platformId
    6 -> AdPlatformRegistry.getConfig(6)!!.platformId
    22 -> AdPlatformRegistry.getConfig(3)!!.platformId
    28 -> AdPlatformRegistry.getConfig(5)!!.platformId
    29 -> AdPlatformRegistry.getConfig(7)!!.platformId
    101483, 101603 -> AdPlatformRegistry.getConfig(1001)!!.platformId
    35 -> AdPlatformRegistry.getConfig(1000)!!.platformId
    else -> root ?: 0
  }
