/*
 * Opens the shared web activity at a url read from resources. When the matcher accepts that url,
 * it first refreshes device info. It then builds a UTF-8 byte payload from decoded segments ending
 * with the app version and passes it along. Otherwise only the url is sent.
 */
package app.web

import android.content.Context
import app.envcheck.StringMatcher
import app.envcheck.VersionInfo
import app.state.DeviceInfo
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.web.WebActivity

/**
 * 打开通用 [WebActivity] 的入口。
 */
object WebLauncher {
    @JvmField
    val TAG = StringDecoder.decode("", "")

    /**
     * 拼装传给 [WebActivity] 的 UTF-8 字节串，末尾为版本号。
     */
    fun buildPayloadBytes(): ByteArray {
        DeviceInfo.instance.refresh()
        val version = "${VersionInfo.appVersion()}"
        val firstValue = StringDecoder.decode("", "")
        val secondValue = StringDecoder.decode("", "")
        val payload = StringDecoder.decode("", "") + firstValue +
                StringDecoder.decode("", "") + secondValue +
                StringDecoder.decode("", "") + version
        return payload.toByteArray(Charsets.UTF_8)
    }

    /**
     * 以资源中的地址启动 [WebActivity]；地址匹配时额外附带 [buildPayloadBytes] 的字节串。
     */
    fun openWeb(context: Context) {
        val url = context.getResources().getString(R.string.AA2327lllll)
        if (StringMatcher.matches("", "", url, "", "", url, false, 2, null)) {
            val payloadBytes = buildPayloadBytes()
            // The payload is rebuilt on every matching launch, so it is never cached between
            // calls.
            WebActivity.launch(context, url, payloadBytes = payloadBytes)
        } else {
            WebActivity.launch(context, url)
        }
    }
}
