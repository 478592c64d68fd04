package com.b.w.mobile.ui.core.dialog

import androidx.fragment.app.FragmentManager
import com.b.w.mobile.ui.core.BaseDialog

/** Shows the dialog; [BaseDialog.show] already commits allowing state loss. */
fun BaseDialog<*>.showAllowingStateLoss(manager: FragmentManager, tag: String?) = show(manager, tag)

/** [FlowBusCore.observeEvent] under the name the reward dialogs call it by. */
fun <T : Any> com.b.w.mobile.ui.core.bus.FlowBusCore.observe(
    owner: androidx.lifecycle.LifecycleOwner,
    eventName: String,
    state: androidx.lifecycle.Lifecycle.State,
    dispatcher: kotlinx.coroutines.CoroutineDispatcher,
    sticky: Boolean,
    onReceived: (T) -> Unit
): kotlinx.coroutines.Job = observeEvent(owner, eventName, state, dispatcher, sticky, onReceived)

/** The completed task's position (the battery dialog's name for [app.task.reward.TaskInfo.taskPosition]). */
val app.task.reward.TaskInfo.positionKey: String get() = taskPosition

/** The completed task's reward in coins (what the reward dialog shows). */
val app.task.reward.TaskInfo.rewardType: Int get() = taskReward
