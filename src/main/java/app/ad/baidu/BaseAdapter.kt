/*
 * Shared base for this package's presenters; adds nothing to FlyweightAd.
 */
package app.ad.baidu

import ad.core.AdSlotInfo
import ad.core.FlyweightAd

abstract class BaseAdapter(
    adInfo: AdSlotInfo
) : FlyweightAd(adInfo) {
}
