package ad.core

import app.strings.StringDecoder
import kotlin.jvm.internal.Intrinsics

/**
 * 依次校验 adUUID、url、requestId 非空，校验用的参数名由其前两个参数解码得到
 */
fun checkAdParams(
    name: String,
    tag: String,
    adUUID: String?,
    title: String,
    content: String,
    url: String?,
    adId: String,
    platform: String,
    requestId: String?
) {
    Intrinsics.checkNotNullParameter(adUUID, StringDecoder.decode(name, tag))
    Intrinsics.checkNotNullParameter(url, StringDecoder.decode(title, content))
    Intrinsics.checkNotNullParameter(requestId, StringDecoder.decode(adId, platform))
}
