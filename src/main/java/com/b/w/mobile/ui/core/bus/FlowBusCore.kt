/*
 * Routes events by name through MutableSharedFlow instances kept in two maps: plain flows that
 * replay nothing, and sticky flows that replay their last value. Observers and posters both go
 * through getEventFlow, so they share one flow per name and per kind. Each collected value passes
 * through invokeReceived, which casts it and logs callback failures instead of ending the
 * collection. postEvent emits every value into both the plain and the sticky flow of its name
 * after the delay, so any post also becomes the sticky value for later observers.
 */
package com.b.w.mobile.ui.core.bus

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 应用级事件总线：事件按名字（一般是事件类的类名）分发，建在 MutableSharedFlow 上。
 * 普通事件只发给已在收听的观察者；粘性事件另存最后一个值，新观察者订阅时即收到。
 * 取实例请用 [ApplicationScopeViewModelProvider.getViewModel]，全应用只有一个。
 */
class FlowBusCore : ViewModel() {

    // 普通事件：不重放
    private val eventFlows = HashMap<String, MutableSharedFlow<Any>>()

    // 粘性事件：重放最后一个
    private val stickyEventFlows = HashMap<String, MutableSharedFlow<Any>>()

    /**
     * The lock guards the unsynchronized HashMaps, because observers and posters may call from
     * different threads; getOrPut under it ensures one flow per name, and a repeated name returns
     * the existing flow.
     */
    private fun getEventFlow(eventName: String, isSticky: Boolean): MutableSharedFlow<Any> = synchronized(this) {
        val flows = if (isSticky) stickyEventFlows else eventFlows
        flows.getOrPut(eventName) {
            // The unbounded extra buffer keeps emit from suspending on slow collectors. Replay 1
            // hands a new sticky observer the last value, while with replay 0 a value emitted when
            // nobody collects is dropped.
            MutableSharedFlow(replay = if (isSticky) 1 else 0, extraBufferCapacity = Int.MAX_VALUE)
        }
    }

    /**
     * 在 [lifecycleOwner] 至少处于 [minState] 时收听 [eventName] 事件，低于该状态时暂停，销毁时结束。
     */
    fun <T : Any> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ): Job {
        // The job lives in the owner's lifecycleScope, so it is cancelled when the owner is
        // destroyed; callers may also cancel the returned job earlier.
        return lifecycleOwner.lifecycleScope.launch(dispatcher) {
            // Collection runs only while the lifecycle is at or above minState and pauses below
            // it.
            lifecycleOwner.lifecycle.whenStateAtLeast(minState) {
                // Collecting a SharedFlow never completes on its own; only cancellation ends it.
                getEventFlow(eventName, isSticky).collect { value ->
                    invokeReceived(value, onReceived)
                }
            }
        }
    }

    /**
     * 不绑定生命周期地收听 [eventName] 事件，直到调用方的协程被取消。
     */
    suspend fun <T : Any> observeEvent(eventName: String, isSticky: Boolean, onReceived: (T) -> Unit) {
        // This suspends until the caller's coroutine is cancelled, because a SharedFlow collection
        // does not finish.
        getEventFlow(eventName, isSticky).collect { value ->
            invokeReceived(value, onReceived)
        }
    }

    /** 同 [observeEvent]。 */
    fun <T : Any> subscribe(
        lifecycleOwner: LifecycleOwner,
        eventId: String,
        lifeState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        sticky: Boolean,
        onReceived: (T) -> Unit
    ): Job = observeEvent(lifecycleOwner, eventId, lifeState, dispatcher, sticky, onReceived)

    /** 同 [observeEvent]。 */
    suspend fun <T : Any> subscribe(eventId: String, sticky: Boolean, onReceived: (T) -> Unit) =
        observeEvent(eventId, sticky, onReceived)

    /**
     * 发送 [eventName] 事件，[timeMillis] 毫秒后送出；同时存为该名字的粘性事件。
     */
    fun postEvent(eventName: String, value: Any, timeMillis: Long) {
        // Each flow gets its own coroutine in viewModelScope, so delivery is asynchronous even
        // with timeMillis 0, and the order between the plain and the sticky emission is not fixed.
        listOf(getEventFlow(eventName, false), getEventFlow(eventName, true)).forEach { flow ->
            viewModelScope.launch {
                // A delay of 0 or less returns at once.
                delay(timeMillis)
                // With the unbounded buffer this emit does not suspend on slow subscribers.
                flow.emit(value)
            }
        }
    }

    /** 同 [postEvent]。 */
    fun post(eventName: String, value: Any, timeMillis: Long) = postEvent(eventName, value, timeMillis)

    /**
     * The cast to T is unchecked and erased, so a wrong type surfaces as a ClassCastException
     * inside onReceived when the value is used as T.
     */
    private fun <T : Any> invokeReceived(value: Any, onReceived: (T) -> Unit) {
        // Catching here means a failing callback is only logged, and the collector keeps receiving
        // later events.
        try {
            @Suppress("UNCHECKED_CAST")
            onReceived(value as T)
        } catch (e: ClassCastException) {
            Log.e(TAG, "", e)
        } catch (e: Exception) {
            Log.e(TAG, "", e)
        }
    }

    /**
     * TAG is the log tag for the callback failures above.
     */
    companion object {
        private const val TAG = "FlowBusCore"
    }
}
