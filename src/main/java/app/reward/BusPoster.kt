/*
 * Posts a reward holder to a FlowBus core under an event name, but only after checking that a
 * separate string value is non-null. The value itself is never posted.
 */
package app.reward

import api.response.EmptyRewardHolder
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.bus.FlowBusCore
import kotlin.jvm.internal.Intrinsics

object BusPoster {

    /**
     * 先校验 [value] 非空（[key]、[cipher] 解码后作为异常提示），再向 FlowBus 推送事件。
     */
    @JvmStatic
    fun postToBus(
        key: String,
        cipher: String,
        value: String?,
        core: FlowBusCore,
        eventName: String,
        holder: EmptyRewardHolder,
        stickyTimeout: Long
    ) {
        // A null value throws a NullPointerException whose message uses the decoded text, so
        // nothing is posted.
        Intrinsics.checkNotNullExpressionValue(value, StringDecoder.decode(key, cipher))
        core.post(eventName, holder, stickyTimeout)
    }
}
