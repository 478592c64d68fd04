package com.b.w.mobile.ui.core.dialog

import app.task.reward.TaskInfo

/** The coins of a rewarded task, as the reward dialogs read them. */
val TaskInfo.coinNum: Int get() = taskReward

/** The same coins, under the name the again-reward dialog reads. */
val TaskInfo.coins: Int get() = taskReward

/** Closes the activity's loading dialog (= notifyActivityDismiss). */
fun com.b.w.mobile.ui.core.BaseDialog<*>.hideViewLoading() = notifyActivityDismiss()
