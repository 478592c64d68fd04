package app.util3

import kotlin.math.abs

/**
 * 点击限流工具。
 *
 * 用法：
 *   if (!ClickThrottle.tryAcquire()) return
 *   // 执行逻辑
 */
object ClickThrottle {
    @JvmField
    var lastClickTime = 0L

    /** 500ms 内不允许重复点击 */
    const val MIN_INTERVAL_MS = 500L

    /**
     * 尝试获取点击权限。
     * @return true 表示允许执行；false 表示限流中，应丢弃本次点击。
     */
    fun tryAcquire(): Boolean {
        val now = System.currentTimeMillis()
        return if (abs(now - lastClickTime) > MIN_INTERVAL_MS) {
            lastClickTime = now
            true
        } else {
            false
        }
    }

    /**
     * 只有 `< MIN_INTERVAL_MS` 时才会被拦截，
     * 当 == MIN_INTERVAL_MS 时是允许通过的。
     */
    fun tryAcquireInclusive(): Boolean {
        val now = System.currentTimeMillis()
        return if (abs(now - lastClickTime) < MIN_INTERVAL_MS) {
            false
        } else {
            lastClickTime = now
            true
        }
    }
}
