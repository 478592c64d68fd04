package com.b.w.mobile.ui.core.novice

import event.AdRewardEvent
import ad.core.AdEventListener
import ad.core.AdPresenter
import ad.core.FlyweightAd
import android.app.Activity
import com.airbnb.lottie.LottieAnimationView
import android.view.ViewGroup
import app.error.AdErrors
import app.ads3.AdImpression
import app.ads3.FirstTaskManager
import app.config2.TaskConfig
import app.config2.TaskManager
import app.lifecycle2.ConfigCache
import app.lifecycle2.NoviceRewardConfig

// The novice dialogs' names for FirstTaskManager's state (members of the manager win over these).

private var noviceRewardSeenFlag = false
private var cachedSlot = 0

/** Zero digits of the given length: the ticker's starting text. */
fun FirstTaskManager.zeroString(length: Int): String = zeros(length)

/** The reward event of the novice ad, cached until the novice task is reported. */
var FirstTaskManager.cachedConfig: AdRewardEvent?
    get() = rewardEvent
    set(value) {
        rewardEvent = value
    }

/** Which of the two bidding slots (2005 or 1026) won the novice bid. */
var FirstTaskManager.cachedStatus: Int
    get() = cachedSlot
    set(value) {
        cachedSlot = value
    }

/** Set once the novice reward ad has been clicked or paid. */
var FirstTaskManager.noviceRewardSeen: Boolean
    get() = noviceRewardSeenFlag
    set(value) {
        noviceRewardSeenFlag = value
    }

/** Adds [count] watched ads to the stored count. */
fun FirstTaskManager.updateAdWatchCount(count: Int) = saveCount(getCount() + count)

/** The first task's recorded price, under the names the dialogs read. */
val AdImpression.balance: Int get() = price
val AdImpression.value: Int get() = price

/** The loaded ad's bid (its price). */
fun FlyweightAd.bidPrice(): Int = price

@JvmName("readCachedConfig")
fun FirstTaskManager.getCachedConfig(): AdRewardEvent? = rewardEvent

@JvmName("writeCachedConfig")
fun FirstTaskManager.setCachedConfig(value: AdRewardEvent?) {
    rewardEvent = value
}

/** The task configuration, as the novice dialogs reach it. */
fun TaskConfig.getInstance(): TaskConfig = this

fun TaskConfig.getServerManager(): TaskManager = serverTaskManager

/** The first task's recorded price under the name the C dialog's helpers use. */
val AdImpression.rewardAmount: Int get() = price

// The novice reward config under the names the dialogs read.
/** The novice amount shown (in cents). */
val NoviceRewardConfig.rewardAmount: Int get() = noviceRewardShow
val NoviceRewardConfig.amount: Int get() = noviceRewardShow
val NoviceRewardConfig.rewardValue: Int get() = noviceRewardShow
val NoviceRewardConfig.rewardCount: Int get() = noviceRewardShow
/** The amount the remitting screen shows while loading (its default is 1332, the double reward). */
val NoviceRewardConfig.loadingCode: Int get() = noviceDoubleRewardShow
/** The cents-to-yuan divisor. */
val NoviceRewardConfig.divisor: Int get() = tokenRate
val NoviceRewardConfig.scale: Int get() = tokenRate
val NoviceRewardConfig.rewardUnit: Int get() = tokenRate
val NoviceRewardConfig.rate: Int get() = tokenRate
/** The rate of the cached config's novice rewards (the default config's while none is cached). */
val app.lifecycle2.CacheRecord?.rate: Int get() = (this?.config ?: ConfigCache.getConfigOrDefault()).rate
val NoviceRewardConfig.rewardStep: Int get() = tokenRate
/** C's ratio text: the amount shown against the reward ceiling. */
val NoviceRewardConfig.count: Int get() = noviceRewardShow
val NoviceRewardConfig.limit: Int get() = rewardCeilingValue

/** The record the D dialog's bid reads; the stored config carries no price floor, so D uses its default (300). */
class NoviceBidRecord(val priceFloor: Int?)

fun ConfigCache.getCachedRecord(): NoviceBidRecord? = null

fun ConfigCache.current(): NoviceRewardConfig = getConfigOrDefault()

/** The manager object itself, for the callers that reach it through `instance`. */
val FirstTaskManager.instance: FirstTaskManager get() = this

/**
 * Shows the ad and runs [onClose] once it is over: when it closes (the ad layer reports the
 * close with the price) or fails to show.
 */
fun AdPresenter.showIn(activity: Activity, container: ViewGroup, onClose: () -> Unit) =
    show(activity, container, object : AdEventListener {
        private var closed = false
        private fun close() {
            if (closed) return
            closed = true
            onClose()
        }

        override fun onAdShown() {}
        override fun onAdClicked() {}
        override fun onAdError(adError: AdErrors) = close()
        override fun onAdPriceReported(
            uuid: String, slotId: Int, platformId: Int, adId: String,
            price: Long, adActivityTime: Long, requestId: String
        ) = close()
    })

/** The first task's recorded price under the name the E dialog reads. */
val AdImpression.amount: Int get() = price

/** The red-pack screen's amount: the novice amount over the cents divisor. */
val NoviceRewardConfig.numerator: Int get() = noviceRewardShow
val NoviceRewardConfig.denominator: Int get() = tokenRate

/** Lottie's playAnimation under the names the novice screens use. */
fun LottieAnimationView.startAnim() = playAnimation()
fun LottieAnimationView.play() = playAnimation()
