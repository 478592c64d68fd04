package com.b.w.mobile.ui.core.hundred

import app.lifecycle2.ActivityHandler
import app.streak.StreakManager
import app.util3.formatDuration
import com.airbnb.lottie.LottieAnimationView
import com.b.w.mobile.ui.core.BaseDialog

// The hundred-cash screens' names for StreakManager, the view model, the dialogs and Lottie.

/** [StreakManager] itself, for the callers that reach it through `instance`. */
val StreakManager.instance: StreakManager get() = this

/** Cents shown as yuan (= formatMoney). */
fun StreakManager.formatNumber(value: Long): String = formatMoney(value)

fun StreakManager.formatDuration(millis: Long): String = millis.formatDuration()

/** Adds a level's points to the stored total and returns the new total (= addStoredTime). */
fun StreakManager.computePoints(levelValue: Long): Long = addStoredTime(levelValue)

/** The check-in day reached so far: the number of days already checked in. */
fun StreakManager.currentDay(): Int = parseDigits().size

/** Whole days (rounded up) in a span of milliseconds. */
fun StreakManager.remainingDays(millis: Long): Int =
    ((millis + StreakManager.MILLIS_PER_DAY - 1) / StreakManager.MILLIS_PER_DAY).toInt()

/** The day cells and the rolling messages of the page. */
val HundredViewModel.itemsFlow get() = _items
val HundredViewModel.messagesFlow get() = _labels

/** The callback run when the dialog closes (= dismissListener). */
var BaseDialog<*>.activityHandler: ActivityHandler?
    get() = dismissListener
    set(value) {
        dismissListener = value
    }

// Lottie's setAnimation/setImageAssetsFolder under the names the dialogs use.
fun LottieAnimationView.setAnimationPath(assetName: String) = setAnimation(assetName)
fun LottieAnimationView.setImagesPath(folder: String) = setImageAssetsFolder(folder)
fun LottieAnimationView.setAnimationAsset(assetName: String) = setAnimation(assetName)
fun LottieAnimationView.setImagesFolder(folder: String) = setImageAssetsFolder(folder)
