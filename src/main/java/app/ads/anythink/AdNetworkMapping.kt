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
  return config?.name ?: ""
}

fun ATAdInfo?.resolvePlatformId(root: Int? = 0): Int =
  when (this?.networkFirmId) {
    15 -> AdPlatformRegistry.getConfig(1)!!.id
    2 -> AdPlatformRegistry.getConfig(8)!!.id
    8 -> AdPlatformRegistry.getConfig(2)!!.id
    6 -> AdPlatformRegistry.getConfig(6)!!.id
    22 -> AdPlatformRegistry.getConfig(3)!!.id
    28 -> AdPlatformRegistry.getConfig(5)!!.id
    29 -> AdPlatformRegistry.getConfig(7)!!.id
    101483, 101603 -> AdPlatformRegistry.getConfig(1001)!!.id
    35 -> AdPlatformRegistry.getConfig(1000)!!.id
    else -> root ?: 0
  }
