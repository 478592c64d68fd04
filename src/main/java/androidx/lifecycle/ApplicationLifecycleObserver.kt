/*
 * A process-wide singleton whose volatile flags are set by onStart and onStop and read through the
 * static accessors.
 */
package androidx.lifecycle

/**
 * 本应用的进程级生命周期观察者（不是 androidx 自带的类）：启动时加到 ProcessLifecycleOwner 上，
 * 记录应用是否在后台、本次是否冷启动。
 */
class ApplicationLifecycleObserver private constructor() : DefaultLifecycleObserver {

    /**
     * Starts as true, so the app counts as in the background until the first onStart.
     */
    @Volatile
    private var background = true

    @Volatile
    private var coldLaunch = true

    /** 为 false 时不要切换桌面图标（如正在跳到广告或微信）。 */
    @Volatile
    var canChangeIcon = true

    override fun onStart(owner: LifecycleOwner) {
        background = false
    }

    override fun onStop(owner: LifecycleOwner) {
        background = true
        // 回到过后台，之后再回到前台就不算冷启动了
        coldLaunch = false
    }

    companion object {
        @JvmField
        val SINGLETON = ApplicationLifecycleObserver()

        /** 应用是否在后台（没有可见的页面）。 */
        val isInBackground: Boolean
            /**
             * The JVM name avoids a clash between this getter and the isInBackground() function's
             * Java signature.
             */
            @JvmName("inBackground") get() = SINGLETON.background

        @JvmStatic
        fun isInBackground(): Boolean = SINGLETON.background

        /** 进程启动后还没到过后台。 */
        @JvmStatic
        fun isColdLaunch(): Boolean = SINGLETON.coldLaunch
    }
}
