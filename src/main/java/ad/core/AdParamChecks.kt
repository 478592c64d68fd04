/*
 * Null checks for three ad values: adUUID, url and requestId are checked in that order. Each is
 * checked against a parameter name decoded from the two strings before it, so the first null value
 * throws and the rest are not checked. The object gives Java callers static entry points, and all
 * of them forward here.
 */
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
    // checkNotNullParameter throws a NullPointerException naming the decoded parameter when the
    // value is null; the decode runs first either way.
    Intrinsics.checkNotNullParameter(adUUID, StringDecoder.decode(name, tag))
    Intrinsics.checkNotNullParameter(url, StringDecoder.decode(title, content))
    Intrinsics.checkNotNullParameter(requestId, StringDecoder.decode(adId, platform))
}

/** Callers reach [checkAdParams] through this object. */
object AdParamChecks {
    /**
     * Calls the top-level function by its full name, since an unqualified call here would resolve
     * to this member and recurse; the four methods below all forward through it.
     */
    @JvmStatic
    fun checkAdParams(
        name: String, tag: String, adUUID: String?, title: String, content: String,
        url: String?, adId: String, platform: String, requestId: String?
    ) = ad.core.checkAdParams(name, tag, adUUID, title, content, url, adId, platform, requestId)

    @JvmStatic
    fun report(
        name: String, tag: String, adUUID: String?, title: String, content: String,
        url: String?, adId: String, platform: String, requestId: String?
    ) = checkAdParams(name, tag, adUUID, title, content, url, adId, platform, requestId)

    @JvmStatic
    fun check(
        name: String, tag: String, adUUID: String?, title: String, content: String,
        url: String?, adId: String, platform: String, requestId: String?
    ) = checkAdParams(name, tag, adUUID, title, content, url, adId, platform, requestId)

    @JvmStatic
    fun checkParams(
        name: String, tag: String, adUUID: String?, title: String, content: String,
        url: String?, adId: String, platform: String, requestId: String?
    ) = checkAdParams(name, tag, adUUID, title, content, url, adId, platform, requestId)

    @JvmStatic
    fun validateParams(
        name: String, tag: String, adUUID: String?, title: String, content: String,
        url: String?, adId: String, platform: String, requestId: String?
    ) = checkAdParams(name, tag, adUUID, title, content, url, adId, platform, requestId)
}
