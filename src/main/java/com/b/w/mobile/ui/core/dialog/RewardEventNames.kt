package com.b.w.mobile.ui.core.dialog

import app.task.reward.TaskInfo

/** The coins of a rewarded task, as the reward dialogs read them. */
val TaskInfo.coinNum: Int get() = taskReward

/** The same coins, under the name the again-reward dialog reads. */
val TaskInfo.coins: Int get() = taskReward

/** Closes the activity's loading dialog (= notifyActivityDismiss). */
fun com.b.w.mobile.ui.core.BaseDialog<*>.hideViewLoading() = notifyActivityDismiss()

/** The same coins, under the name the reward-ad callback reads. */
val TaskInfo.reward: Int get() = taskReward

/** Shows the ad in the container (= show). */
fun ad.core.AdPresenter.display(activity: android.app.Activity, container: android.view.ViewGroup, listener: ad.core.AdEventListener?) =
    show(activity, container, listener)
