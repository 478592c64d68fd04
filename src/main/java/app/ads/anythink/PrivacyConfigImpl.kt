/*
 * Gives ATSDK the device IMEI and OAID from app config, read on each call.
 */
package app.ads.anythink

import bridevel.DisplayUtils
import com.anythink.core.api.ATPrivacyConfig

class PrivacyConfigImpl : ATPrivacyConfig {

  override fun getDevImei(): String =
    DisplayUtils.instance.getConfig().adConfig.getImei()

  override fun getDevOaid(): String =
    DisplayUtils.instance.getConfig().adConfig.getOaid()

  /**
   * A GAID is never supplied.
   */
  override fun getDevGaid(): String = ""
}
