/*
 * Declares callbacks that report an ad's lifecycle (load, request success or failure, response,
 * show, reward, close and error). Most of them identify the ad by uuid, slot, model and platform
 * ids, an ad id, waterfall fields and an integer price. An implementation reaches the rest of the
 * program through the trackListener field of MediationConfig2.
 */
package bridevel

import android.app.Activity

interface AdTrackListener {
    /**
     * showActivity is nullable, so implementations must handle a close that has no activity.
     */
    fun onAdClose(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long,
        activityTime: Long,
        showActivity: Activity?,
        requestId: String
    )
    /**
     * Unlike the other callbacks, this one has no waterfall fields; it reports two integer codes
     * and a full message text instead.
     */
    fun onAdError(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        platformAdId: String,
        price: Int,
        code0: Int,
        code1: Int,
        fullMessage: String
    )
    fun onAdLoaded(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int
    )
    fun onAdReward(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long
    )
    fun onAdRequestFail(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        timeLength: Long,
        requestId: String
    )
    fun onAdRequestSuccess(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        timeLength: Long,
        requestId: String
    )
    /**
     * contentMap may be null, and it is the only untyped map payload among these callbacks.
     */
    fun onAdResponse(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long,
        contentMap: Map<*, *>?,
        requestId: String
    )
    /**
     * Carries no uuid, so a show can't be matched to the other callbacks by that key.
     */
    fun onAdShow(slotId: Int, modelId: Int, showActivity: Activity?)
}
