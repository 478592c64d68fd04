/*
 * Receives ad lifecycle callbacks through AdTrackListener and reports each one to
 * DeviceInfo.reportAdEvent with an AdActionType and the ad's identifiers. For model ids 300 and
 * 400, some callbacks also send a TaskReportDotRequest to a server through reportAction.
 * reportAction runs as a fire-and-forget coroutine on the process lifecycle scope. Callbacks also
 * update user and task state, such as the daily count, saved eCPM, first-task records and the
 * one-time loadReported flag. Depending on model and slot ids, they can also preload the next ad
 * or show a reward tip.
 */
package app.strings

import bridevel.AdTrackListener
import ad.core.AdParamChecks
import app.ads.anythink.AdCallbackHelper
import adload.AdManager
import app.state.DeviceInfo
import adtypes.AdActionType
import android.app.Activity
import androidx.core.app.proto.Response
import androidx.core.app.proto.RewardAdReportDot
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.readRewardStage
import counters.TaskCounter
import events.BackgroundEvent
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.lifecycle2.LifecycleScopes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.context.AppLogger
import org.json.JSONObject
import app.network.CommonParams
import http.RequestSigner
import rewardtip.RewardTipGate
import app.ads3.FirstTaskManager
import textutil.BuilderAppends
import app.payload.ServerClock
import app.login.UserManager

class AdEventReporter : AdTrackListener {

    // Set once the first loaded ad has been reported
    @JvmField
    var loadReported = false

    /**
     * Validates the ids, then reports LOAD with the result fixed at 1 and the time length at 0,
     * because a load callback carries neither value.
     */
    override fun onAdLoaded(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        adId: String, waterfallPlatformId: Int, waterfallId: String, price: Int
    ) {
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", waterfallId)
        DeviceInfo.reportAdEvent(
            AdActionType.LOAD, uuid, slotId, modelId, platformId, adId, waterfallPlatformId,
            waterfallId, price, 1, 0L, ""
        )
        // Only model ids 300 and 400 reach the server here; price is widened to Long because the
        // request's price field takes a Long.
        if (modelId == 300 || modelId == 400) {
            reportAction(
                AdActionType.LOAD, uuid, slotId, platformId, adId, waterfallPlatformId,
                waterfallId, price.toLong(), 1, 0L
            )
        }
    }

    override fun onAdShow(slotId: Int, modelId: Int, showActivity: Activity?) {
        // A tip needs model id 400, a live activity and the gate's approval; any other combination
        // does nothing.
        if (modelId == 400 && showActivity != null) {
            if (RewardTipGate.canShowTip(showActivity)) {
                RewardTipGate.showTip(showActivity, slotId)
            }
        }
    }

    /**
     * Unlike the load callback, passes through the real result, time length and request id.
     */
    override fun onAdClose(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        adId: String, waterfallPlatformId: Int, waterfallId: String, price: Int,
        result: Int, timeLength: Long, activityTime: Long, showActivity: Activity?, requestId: String
    ) {
        DeviceInfo.reportAdEvent(
            AdActionType.SHOW, uuid, slotId, modelId, platformId, adId, waterfallPlatformId,
            waterfallId, price, result, timeLength, requestId
        )

        // The daily count is bumped before the server report is queued, so it changes even if the
        // report later fails.
        if (modelId == 300 || modelId == 400) {
            UserManager.instance.incrementDailyCount()

            reportAction(
                AdActionType.SHOW, uuid, slotId, platformId, adId, waterfallPlatformId,
                waterfallId, price.toLong(), result, timeLength
            )
            // Preloads another ad only while today's task is incomplete: id 2000 for model 400, id
            // 1030 for model 300.
            if (!TaskCounter.instance.isCompletedToday()) {
                if (modelId == 400) {
                    AdManager.getInstanceLazy().loadAd(2000)
                } else {
                    AdManager.getInstanceLazy().loadAd(1030)
                }
            }
        }

        // eCPM is saved on close only for model ids 100 and 400; onAdResponse saves it for a wider
        // set.
        if (modelId == 100 || modelId == 400) {
            UserManager.instance.saveEcpm(price)
        }

        // readRewardStage is called once for each comparison, so the tip shows when the stage
        // equals either decoded value. showActivity may be null here.
        if (slotId == 1022 && (readRewardStage() == StringDecoder.decode("", "") ||
                    readRewardStage() == StringDecoder.decode("", ""))
        ) {
            RewardTipGate.showTipOnce(showActivity, slotId)
        }
    }

    override fun onAdRequestSuccess(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        adId: String, waterfallPlatformId: Int, waterfallId: String, price: Int,
        timeLength: Long, requestId: String
    ) {
        // Logs the slot and request id before reporting, with the result fixed at 1.
        AppLogger.instance.log(StringDecoder.decode("", "") + slotId + StringDecoder.decode("", "") + requestId)
        DeviceInfo.reportAdEvent(
            AdActionType.CLOSE, uuid, slotId, modelId, platformId, adId, waterfallPlatformId,
            waterfallId, price, 1, timeLength, requestId
        )
    }

    override fun onAdRequestFail(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        adId: String, waterfallPlatformId: Int, waterfallId: String, price: Int,
        timeLength: Long, requestId: String
    ) {
        // The flag is cleared on every call, before any reporting.
        ApplicationLifecycleObserver.SINGLETON.canChangeIcon = false
        DeviceInfo.reportAdEvent(
            AdActionType.CLICK, uuid, slotId, modelId, platformId, adId, waterfallPlatformId,
            waterfallId, price, 1, timeLength, requestId
        )
        // Model ids 300 and 400 also go to the server, with the same result and time length as the
        // local report.
        if (modelId == 300 || modelId == 400) {
            reportAction(
                AdActionType.CLICK, uuid, slotId, platformId, adId, waterfallPlatformId,
                waterfallId, price.toLong(), 1, timeLength
            )
        }

        // Shortly after the click, post an event if the app has gone to the background
        val owner = ProcessLifecycleOwner.get()
        LifecycleScopes.lifecycleScopeOf("", "", owner, owner).launch {
            // isInBackground is read only after this wait, so a move to the background within 500
            // ms is seen.
            delay(500)
            val logger = AppLogger.tag(StringDecoder.decode("", ""))
            val builder = StringBuilder()
            builder.append(StringDecoder.decode("", ""))
            BuilderAppends.appendIntAndText(builder, slotId, "", "")
            // The logged flag and the one tested next are separate reads of isInBackground.
            logger.log(builder.append(ApplicationLifecycleObserver.isInBackground).toString())
            if (ApplicationLifecycleObserver.isInBackground) {
                val event = BackgroundEvent()
                // The event is posted on the shared FlowBusCore, keyed by the event's class name,
                // with a zero delay argument.
                val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                val name = BackgroundEvent::class.java.name
                core.postEvent(name, event, 0L)
            }
        }
    }

    override fun onAdResponse(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        adId: String, waterfallPlatformId: Int, waterfallId: String, price: Int,
        result: Int, timeLength: Long, contentMap: Map<*, *>?, requestId: String
    ) {
        // Reports LOADED with the callback's own result and time length.
        DeviceInfo.reportAdEvent(
            AdActionType.LOADED, uuid, slotId, modelId, platformId, adId, waterfallPlatformId,
            waterfallId, price, result, timeLength, requestId
        )
        // A null or empty map skips the response report. Keys are stringified so that any map can
        // fill the JSONObject, and modelId is passed twice.
        if (!contentMap.isNullOrEmpty()) {
            val jsonObject = JSONObject()
            contentMap.forEach { (key, value) -> jsonObject.put(key.toString(), value) }
            DeviceInfo.reportAdResponse(
                uuid, slotId, modelId, platformId, adId, waterfallPlatformId, waterfallId, price,
                modelId, jsonObject.toString()
            )
        }
        // Here only model id 400 goes to the server; model id 300 does not.
        if (modelId == 400) {
            reportAction(
                AdActionType.LOADED, uuid, slotId, platformId, adId, waterfallPlatformId,
                waterfallId, price.toLong(), result, timeLength
            )
        }
        if (modelId == 100 || modelId == 200 || modelId == 300 || modelId == 400) {
            UserManager.instance.saveEcpm(price)
            // Only the first response from models 100 to 400 on this instance sets the flag and
            // reports a first load; later ones skip it.
            if (!loadReported) {
                loadReported = true
                DeviceInfo.reportFirstLoad(slotId, platformId, adId, price)
            }
        }

        // Slots 1010, 1012 and 1014 record the reward; slot 1012 stops there, while 1010 and 1014
        // also log the price and save it as the count.
        if (slotId == 1010 || slotId == 1012 || slotId == 1014) {
            FirstTaskManager.recordAdReward(uuid, slotId, platformId, adId, price)
        }

        if (slotId == 1010 || slotId == 1014) {
            AppLogger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + price)
            FirstTaskManager.saveCount(price)
        }
    }

    override fun onAdReward(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        adId: String, waterfallPlatformId: Int, waterfallId: String, price: Int,
        result: Int, timeLength: Long
    ) {
        // A reward only validates its ids; nothing is reported or stored.
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", waterfallId)
    }

    override fun onAdError(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        platformAdId: String, price: Int, code0: Int, code1: Int, fullMessage: String
    ) {
        AdParamChecks.checkAdParams("", "", uuid, "", "", platformAdId, "", "", fullMessage)
        // Either code equal to -8 adds a detailed log line joining every id, both codes and the
        // full message. The error report below runs in every case.
        if (code0 == -8 || code1 == -8) {
            AppLogger.tag(StringDecoder.decode("", ""))
                .log(
                    BuilderAppends.join(
                        "", "",
                        StringBuilder()
                            .append(StringDecoder.decode("", "")).append(slotId)
                            .append(StringDecoder.decode("", "")).append(modelId)
                            .append(StringDecoder.decode("", "")).append(platformId)
                            .append(StringDecoder.decode("", "")).append(platformAdId)
                            .append(StringDecoder.decode("", "")).append(code0)
                            .append(StringDecoder.decode("", "")).append(code1),
                        fullMessage
                    )
                )
        }

        DeviceInfo.reportAdError(
            uuid, slotId, modelId, platformId, platformAdId, price,
            code0, code1, fullMessage, AdCallbackHelper.count
        )
    }

    /**
     * Callers pass their waterfallPlatformId as waterfallId, which fills the wfid field; wfId
     * fills the wfadid field.
     */
    fun reportAction(
        actionType: AdActionType, uuid: String, slotId: Int, platformId: Int,
        adId: String, waterfallId: Int, wfId: String, price: Long, result: Int, timeLength: Long
    ) {
        val owner = ProcessLifecycleOwner.get()
        // The request is built inside the coroutine, so common params and the clock are read when
        // it runs, not at call time.
        LifecycleScopes.lifecycleScopeOf("", "", owner, owner).launch {
            val request =
                RewardAdReportDot.TaskReportDotRequest.newBuilder().setCommon(CommonParams.shared.buildCommonParams())
                    .setTs(ServerClock.elapsedMillis() / 1000).setUuid(uuid).setActtype(actionType.typeCode)
                    .setSlotid(slotId).setPfid(platformId).setPfadid(adId).setWfid(waterfallId)
                    .setWfadid(wfId).setPr(price).setResult(result).setTl(timeLength).build()

            val apiUrl = StringDecoder.decode("", "")
            // The built request is signed and posted to the decoded URL.
            val signedRequest = RequestSigner.postRequest(apiUrl, request)

            val responseType = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            // The response type token fills both type arguments.
            ConfigFlowFactory.createResponseFlow(
                "", "",
                responseType,
                signedRequest,
                responseType
            ).catch {
            }.collect {
            }
        }
    }
}
