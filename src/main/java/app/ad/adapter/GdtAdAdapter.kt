/*
 * Shared abstract base for the GDT adapters, adding nothing to FlyweightAd.
 */
package app.ad.adapter

import ad.core.AdSlotInfo
import ad.core.FlyweightAd

abstract class GdtAdAdapter(adInfo: AdSlotInfo) : FlyweightAd(adInfo)
