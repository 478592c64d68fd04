/*
 * Turns app events into named recall scenes and shows cached recall contents that fit the scene
 * and pass two time checks. Each event handler maps its event to a TypeTag name and calls
 * launchScene. launchScene starts a coroutine that runs under one shared mutex. Inside, contents
 * listing that scene are sorted by priority, then checked against a global gap since the last
 * recall and a per-content gap since that content was last shown, both held in this object's
 * state. RecallManager builds the receiver that feeds events in.
 */
package app.recall

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import app.events.AppConstants
import app.events.ConnectionState
import app.events.ContentPayload
import app.events.LogoutEvent
import app.events.NetworkEvent
import app.events.PageEvent
import app.events.PresentState
import app.events.TokenPayload
import app.events.WifiState
import app.lifecycle2.ConfigCache
import app.lifecycle2.LifecycleScopes
import app.context.AppLogger
import app.util3.AppContext
import app.strings.StringDecoder
import com.b.w.mobile.ui.recall.RecallNotifier
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object RecallScheduler : BaseRecallHandler() {

    const val MILLIS_PER_SECOND = 1000L

    /**
     * Serialises scene passes so two launches cannot both read the same lastRecallTime before
     * either one writes it, which would let two notifications pass the global check together.
     */
    private val sceneMutex = Mutex()
    /**
     * Elapsed-realtime value of the last notification shown in any scene; 0 until the first one.
     */
    var lastRecallTime = 0L
    /**
     * Entries are only added or overwritten, never removed; a missing id reads as 0.
     */
    val lastShownTimes = mutableMapOf<String, Long>() // contentId -> 上次展示时间

    suspend fun withSceneLock(block: suspend () -> Unit) {
        sceneMutex.withLock {
            block()
        }
    }

    override fun onStartEvent(event: AppConstants) {
        val logger = AppLogger.tag(StringDecoder.decode("", ""))
        logger.debug(StringDecoder.decode("", ""))
        launchScene(TypeTag.DefaultTag.name)
    }

    /**
     * A connected state picks ResolverTag and a disconnected one picks StatusTag.
     */
    override fun onTaskEvent(event: ConnectionState) {
        val logger2 = AppLogger.tag(StringDecoder.decode("", ""))
        logger2.debug(StringDecoder.decode("", ""))
        launchScene(if (event.isConnected) TypeTag.ResolverTag.name else TypeTag.StatusTag.name)
    }

    override fun onPageEvent(event: PageEvent) {
        val logger3 = AppLogger.tag(StringDecoder.decode("", ""))
        logger3.debug(StringDecoder.decode("", ""))
        launchScene(TypeTag.DispatchTag.name)
    }

    override fun onPauseEvent(processor: NetworkEvent) {
        val logger4 = AppLogger.tag(StringDecoder.decode("", ""))
        logger4.debug(StringDecoder.decode("", ""))
        launchScene(TypeTag.ErrorTag.name)
    }

    override fun onResumeEvent(recipe: ContentPayload) {
        val logger5 = AppLogger.tag(StringDecoder.decode("", ""))
        logger5.debug(StringDecoder.decode("", ""))
        launchScene(TypeTag.ContentTag.name)
    }

    override fun onStopEvent(session: TokenPayload) {
        val logger6 = AppLogger.tag(StringDecoder.decode("", ""))
        logger6.debug(StringDecoder.decode("", ""))
        launchScene(TypeTag.CommonTag.name)
    }

    override fun onLogoutEvent(event: LogoutEvent) {
        val logger7 = AppLogger.tag(StringDecoder.decode("", ""))
        logger7.debug(StringDecoder.decode("", ""))
        launchScene(TypeTag.BaseTag.name)
    }

    /**
     * Only a present state starts a scene; otherwise the handler just logs.
     */
    override fun onNetworkEvent(event: PresentState) {
        val logger8 = AppLogger.tag(StringDecoder.decode("", ""))
        logger8.debug(StringDecoder.decode("", ""))
        if (event.isPresent) {
            launchScene(TypeTag.NetworkTag.name)
        }
    }

    /**
     * WiFi picks RouteTag, otherwise OfflineTag.
     */
    override fun onLoadEvent(load: WifiState) {
        val logger9 = AppLogger.tag(StringDecoder.decode("", ""))
        logger9.debug(StringDecoder.decode("", ""))
        launchScene(if (load.hasWifi) TypeTag.RouteTag.name else TypeTag.OfflineTag.name)
    }

    /**
     * Returns at once; the work runs later in a coroutine started from a scope tied to the process
     * lifecycle owner, so callers get no result back.
     */
    fun launchScene(scene: String) {
        val owner = ProcessLifecycleOwner.get()
        LifecycleScopes.lifecycleScopeOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            owner,
            owner
        )
            .launch {
                withSceneLock {
                    val logger11 = AppLogger.tag(StringDecoder.decode("", ""))
                    logger11.debug(StringDecoder.decode("", ""))

                    // The config is read on every pass, so a refreshed cache takes effect on the
                    // next event.
                    val allContents = ConfigCache.getCachedConfig()?.recallConfig?.contents
                    // 筛选出当前场景支持的内容
                    val matched = allContents?.filter { it?.scenes?.contains(scene) == true }

                    val logger12 = AppLogger.tag(StringDecoder.decode("", ""))
                    logger12.debug(StringDecoder.decode("", "") + matched)

                    // A missing config, a null content list or no matching content ends the pass
                    // without showing anything.
                    if (matched.isNullOrEmpty()) return@withSceneLock

                    // 按优先级从高到低排序
                    val sorted = matched.sortedByDescending { it?.priority }

                    // Null priorities compare lower than any number, so those contents are tried
                    // last.
                    for (content in sorted) {
                        // Elapsed realtime counts from boot, including sleep, so gaps ignore
                        // wall-clock changes. A never-shown content compares against 0, so it
                        // passes only once device uptime exceeds its delay.
                        val now = SystemClock.elapsedRealtime()
                        // 检查全局间隔（秒 -> 毫秒）
                        val globalInterval = (ConfigCache.getCachedConfig()?.recallConfig?.globalIntervalMinutes ?: 1_00_000) * MILLIS_PER_SECOND
                        // Example: a configured value of 60 gives 60 × 1000 = 60000 ms; with
                        // lastRecallTime 10000 and now 75000, 65000 > 60000 passes. After one
                        // content is shown, lastRecallTime is almost the current now, so later
                        // items in the same pass normally fail here.
                        if (now - lastRecallTime > globalInterval) {
                            // 检查内容级别的延迟（秒 -> 毫秒）
                            val lastShown = lastShownTimes[content!!.id] ?: 0L
                            // A missing minDelaySeconds falls back to the same default as the
                            // global value before scaling.
                            val minDelay = (content.minDelaySeconds ?: 1_00_000) * MILLIS_PER_SECOND
                            if (now - lastShown > minDelay) {
                                // 满足条件，展示通知
                                RecallNotifier.instance
                                    .showRecallNotification(AppContext.appContext, content, scene)
                                // 记录展示时间，使全局间隔与内容级间隔生效
                                lastRecallTime = now
                                lastShownTimes[content.id] = now
                                // Both timestamps are written inside the lock before moving on, so
                                // the next pass sees them.
                                continue
                            }
                            // 因内容级延迟未满足而跳过，仅记录日志
                            val logger13 = AppLogger.tag(StringDecoder.decode("", ""))
                            logger13.debug(StringDecoder.decode("", "") + matched)
                            continue
                        }
                        // 因全局间隔未满足而跳过，仅记录日志
                        val logger14 = AppLogger.tag(StringDecoder.decode("", ""))
                        logger14.debug(StringDecoder.decode("", "") + matched)
                    }
                }
            }
    }
}

/**
 * 召回入口（AppInitializer 在设备状态 SDK 启动后调用）：注册系统事件监听，交给 [RecallScheduler]。
 */
object RecallManager {
    /**
     * Built on the first register call, with this scheduler as the event handler; later calls
     * reuse the same receiver.
     */
    private val receiver by lazy { RecallReceiver(RecallScheduler) }

    fun register(app: Application) = receiver.register(app)
}
