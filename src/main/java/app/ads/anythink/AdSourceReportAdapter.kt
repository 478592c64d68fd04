/*
 * Wraps an Anythink ad on top of FlyweightAd, turning SDK ad-source events into the base class's
 * loaded, shown and click notifications and into failure reports. Each report needs a platform id
 * and a source id. For network firms in placementNetworkIds that carry extInfoMap, both come from
 * that map; otherwise they come from resolvePlatformId with adSourceType and from
 * networkPlacementId. adSourceType is shared state: reportAdContent sets it and every later report
 * reads it, so reportAdContent should run first. Load and bidding failures on platform ids 1 and
 * 1001 can also switch on network filtering through remote config.
 */
package app.ads.anythink

import ad.core.AdSlotInfo
import ad.core.FlyweightAd
import ads.platform.AdPlatformRegistry
import bridevel.DisplayUtils
import bridevel.StrategyManager
import app.strings.StringDecoder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import app.context.AppLogger

/**
 * Anythink 封装一层
 */
abstract class AdSourceReportAdapter (adInfo: AdSlotInfo) : FlyweightAd(adInfo) {
    /**
     * Fallback passed to resolvePlatformId on every report; starts at 0 and is overwritten,
     * possibly with null, by reportAdContent.
     */
    private var adSourceType: Int? = 0

    /**
     * Network firm ids whose real source type and id are read from extInfoMap instead of the
     * top-level ATAdInfo fields.
     */
    val placementNetworkIds = listOf(
        101483,
        101603)
    /**
     * Only attempts and failures do work here; the filled and bidding-attempt callbacks are left
     * empty.
     */
    var sourceStatusListener: ATAdSourceStatusListener =
        object : ATAdSourceStatusListener {
            override fun onAdSourceAttempt(adInfo: ATAdInfo) {
                val sourceType = adInfo.resolvePlatformId(adSourceType)
                // Attempts are counted only for platform ids 1 and 1001, the same ids
                // reportLoadFailure accepts.
                if(sourceType == 1 || sourceType == 1001){
                    AdCallbackHelper.increase()
                }
            }

            override fun onAdSourceLoadFilled(adInfo: ATAdInfo) {

            }

            // Plain load failures and bidding failures share one path; the flag only changes which
            // codes and message are reported.
            override fun onAdSourceLoadFail(adInfo: ATAdInfo, adError: AdError) {
                reportLoadFailure(adInfo,adError,false)
            }
            override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo) {

            }

            override fun onAdSourceBiddingFilled(adInfo: ATAdInfo) {

            }

            override fun onAdSourceBiddingFail(adInfo: ATAdInfo, adError: AdError) {
                reportLoadFailure(adInfo,adError,true)
            }
        }
    /**
     * Reports a load with the decoded message map and records its source type for later callbacks.
     */
    open fun reportAdContent(adInfo: ATAdInfo?, message: Map<*, *>? = null, requestId: String?){
        AppLogger.tag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", "") + message)
        try {
            val decode = StringDecoder.decode("", "")
            // A missing key stores null; a non-Int value throws ClassCastException, which is
            // swallowed and leaves the previous adSourceType.
            adSourceType = message?.get(decode) as Int?
        }catch (_:Exception){}
        // Runs after the update above, so this load already resolves with the new source type; a
        // null placement id becomes an empty string.
        super.notifyLoaded(adInfo.resolvePlatformId(adSourceType),adInfo?.networkPlacementId?:"", "${getEcpmScaled(adInfo)}",message,requestId)
    }
    /**
     * Returns 0 for a null ad, a null ecpm or any ecpm up to 1.1, and ecpm times 100 otherwise;
     * for example 2.5 gives 250.0, which callers turn into the string "250.0".
     */
    fun getEcpmScaled(adInfo: ATAdInfo?): Number {
        val price = if(adInfo?.ecpm?.let { it <= 1.1 }==true){
            0
        }else{
            (adInfo?.ecpm?.times(100))
        }
        return price ?: 0
    }

    /**
     * Despite its name, this reports through notifyClick, using the same id selection as
     * reportAdShow.
     */
    fun reportLoadSuccess(adInfo: ATAdInfo, requestId: String?){
        // Both conditions must hold; otherwise the fallback resolver and networkPlacementId are
        // used, and an unknown network name maps to 0.
        val sourceType = if(adInfo.networkFirmId in placementNetworkIds && adInfo.extInfoMap!=null){
            platformIdOf(adInfo.extInfoMap!![StringDecoder.decode("", "")].toString())
        }else{
            adInfo.resolvePlatformId(adSourceType)
        }
        val sourceId = if(adInfo.networkFirmId in placementNetworkIds
            && adInfo.extInfoMap!=null){
            adInfo.extInfoMap!![StringDecoder.decode("", "")].toString()
        }else{
            adInfo.networkPlacementId
        }
        notifyClick(
            sourceType,
            sourceId,
            getEcpmScaled(adInfo).toString(), requestId)
    }

    /**
     * Same source selection as reportLoadSuccess, but reported through notifyShown.
     */
    fun reportAdShow(adInfo: ATAdInfo, requestId: String?){
        val sourceType = if(adInfo.networkFirmId in placementNetworkIds && adInfo.extInfoMap!=null){
            platformIdOf(adInfo.extInfoMap!![StringDecoder.decode("", "")].toString())
        }else{
            adInfo.resolvePlatformId(adSourceType)
        }
        val sourceId = if(adInfo.networkFirmId in placementNetworkIds
            && adInfo.extInfoMap!=null){
            adInfo.extInfoMap!![StringDecoder.decode("", "")].toString()
        }else{
            adInfo.networkPlacementId
        }
        super.notifyShown(
            sourceType,
            sourceId,
            getEcpmScaled(adInfo).toString(), requestId)
    }

    /**
     * Parses error and sub codes from the SDK's full error text, reports the failure and may
     * filter networks whose code pair is blocked by remote config.
     */
    private fun reportLoadFailure(adInfo: ATAdInfo, error: AdError, isBidFailed: Boolean){
        val sourceType = adInfo.resolvePlatformId(adSourceType)
        // Failures from other platforms are dropped before any parsing or reporting.
        if(sourceType != 1 && sourceType != 1001){
            return
        }
        val sourceId = adInfo.networkPlacementId?:""
        // toInt truncates the scaled ecpm; for example 250.7 becomes 250.
        val ecpm = getEcpmScaled(adInfo).toInt()
        var errorCode = 0
        var subCode = 0
        val errorRegex = Regex( StringDecoder.decode("", ""))
        val matches = errorRegex.findAll(error.getFullErrorInfo())
        // Group 1 is treated as a key and group 2 as its value; values that fail to parse leave
        // errorCode or subCode at 0.
        matches.forEach { match ->
            val key = match.groupValues[1]
            val value = match.groupValues[2].trim()
            if (key == StringDecoder.decode("", "")) {
                try {
                    errorCode = value.toInt()
                } catch (_: Exception) { }
            }
            if (key == StringDecoder.decode("", "")) {
                try {
                    // The sub code is taken from group 1 of a second, whole-value match; if it
                    // does not match, subCode stays 0.
                    Regex( StringDecoder.decode("", "")).matchEntire(value)?.let {
                        subCode = it.groupValues[1].trim().toInt()
                    }
                } catch (_: Exception) { }
            }
        }

        // Bidding failures are always reported, with both codes sent as 0 and the full error text
        // behind a decoded prefix.
        if (isBidFailed) {
            val errorMessage = StringDecoder.decode("", "") + error.getFullErrorInfo()
            reportFailureDetail(sourceType, sourceId, ecpm, 0,0, errorMessage)
            AppLogger.tag(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")+"${slotInfo.slotId}"+
                    StringDecoder.decode("", "")+ "$sourceType" +
                    StringDecoder.decode("", "")+"$sourceId" +
                    StringDecoder.decode("", "")+"${error.getFullErrorInfo()}")
        } else {
            // Load failures are reported only when at least one code was parsed.
            if(errorCode != 0 || subCode != 0){
                val fullErrorInfo = error.getFullErrorInfo()
                reportFailureDetail(sourceType, sourceId, ecpm, errorCode,subCode, fullErrorInfo)
                AppLogger.tag(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")+"${slotInfo.slotId}"+
                        StringDecoder.decode("", "")+ "$sourceType" +
                        StringDecoder.decode("", "")+"$sourceId" +
                        StringDecoder.decode("", "")+"$errorCode" +
                        StringDecoder.decode("", "")+"$subCode" +
                        StringDecoder.decode("", "")+"${error.getFullErrorInfo()}")

            }
        }

        //code配置屏蔽
        val value = DisplayUtils.instance.remoteConfig.blockedKeys()
        // The parsed codes are used here even after a bidding failure, although that failure
        // reported them as 0; a null blocked list skips filtering.
        if(value != null && value.contains("${errorCode}${""}${subCode}")){
            AppLogger.tag(StringDecoder.decode("", "")).warn(StringDecoder.decode("", "")+"${slotInfo.slotId}"+
                    StringDecoder.decode("", "")+errorCode+
                    StringDecoder.decode("", "")+subCode+
                    StringDecoder.decode("", "")+sourceId+
                    StringDecoder.decode("", ""))
            val platformIds = mutableListOf<String>()
            // Collects the adId of every waterfall entry with platform id 1002 from the bidding,
            // parallel and waterfall configs of each slot; a null strategy collects nothing.
            StrategyManager.getInstance().loadStrategy()?.slots?.forEach {
                listOfNotNull(it?.biddingInfo?.waterfall, it?.parallelConfig?.waterfall,it?.waterfallConfig?.waterfall)
                    .flatten()
                    .filter { it?.platformId == 1002 }
                    .mapNotNull { it?.adId }
                    .let { platformIds.addAll(it) }
            }
            // Each collected adId gets the same two-entry filter list through
            // ATSDK.setFilterNetworkFirmIdList.
            platformIds.forEach {
                ATSDK.setFilterNetworkFirmIdList(it,listOf(StringDecoder.decode("", ""),StringDecoder.decode("", "")))
            }
        }
    }
    /**
     * Maps a decoded network name to the platform id registered in AdPlatformRegistry; unknown
     * names and missing configs give 0.
     */
    fun platformIdOf(networkName: String): Int =
        when(networkName) {
            StringDecoder.decode("", "") -> AdPlatformRegistry.getConfig(1)?.platformId
            StringDecoder.decode("", "") -> AdPlatformRegistry.getConfig(7)?.platformId
            StringDecoder.decode("", "") -> AdPlatformRegistry.getConfig(5)?.platformId
            StringDecoder.decode("", "") -> AdPlatformRegistry.getConfig(2)?.platformId
            StringDecoder.decode("", "") -> AdPlatformRegistry.getConfig(3)?.platformId
            StringDecoder.decode("", "") -> AdPlatformRegistry.getConfig(6)?.platformId
            else -> null
        } ?: 0

}
