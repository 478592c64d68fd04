/*
 * Dispatches recall event objects to one abstract callback per event type. Subclasses implement
 * the nine callbacks, and handle routes each incoming object by its runtime type.
 */
package app.recall

import app.events.AppConstants
import app.events.ConnectionState
import app.events.ContentPayload
import app.events.LogoutEvent
import app.events.NetworkEvent
import app.events.PageEvent
import app.events.PresentState
import app.events.TokenPayload
import app.events.WifiState

/**
 * 召回事件处理：RecallManager 把系统事件转成事件对象，经 [handle] 分发到对应回调。
 */
abstract class BaseRecallHandler {

    /** 应用启动（注册完成） */
    abstract fun onStartEvent(event: AppConstants)

    /** 充电器接入/断开 */
    abstract fun onTaskEvent(event: ConnectionState)

    /** 应用进入前台/后台 */
    abstract fun onPageEvent(event: PageEvent)

    /** 屏幕点亮/熄灭 */
    abstract fun onPauseEvent(processor: NetworkEvent)

    /** 安装了应用 */
    abstract fun onResumeEvent(recipe: ContentPayload)

    /** 卸载了应用 */
    abstract fun onStopEvent(session: TokenPayload)

    /** 应用被更新 */
    abstract fun onLogoutEvent(event: LogoutEvent)

    /** 用户解锁 */
    abstract fun onNetworkEvent(event: PresentState)

    /** 网络变化（是否为 Wi-Fi） */
    abstract fun onLoadEvent(load: WifiState)

    fun handle(event: Any) {
        // Branches are tested in order. PageEvent, NetworkEvent and LogoutEvent are aliases of
        // ForegroundEvent, SwitchState and ItemPayload, so any object matching an earlier type
        // never reaches a later branch. Objects of any other type are ignored, because the when
        // has no else branch.
        when (event) {
            is AppConstants -> onStartEvent(event)
            is ConnectionState -> onTaskEvent(event)
            is PageEvent -> onPageEvent(event)
            is NetworkEvent -> onPauseEvent(event)
            is ContentPayload -> onResumeEvent(event)
            is TokenPayload -> onStopEvent(event)
            is LogoutEvent -> onLogoutEvent(event)
            is PresentState -> onNetworkEvent(event)
            is WifiState -> onLoadEvent(event)
        }
    }
}
