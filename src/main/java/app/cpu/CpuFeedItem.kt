/*
 * Adapts a Baidu content-feed item to FeedItem; it exposes only the raw data and never supplies a
 * view or tracking info.
 */
package app.cpu

import ads.feed.FeedItem
import ads.feed.PlatformAdInfo
import android.view.View
import com.baidu.mobads.sdk.api.IBasicCPUData

class CpuFeedItem constructor(
    val cpuData: IBasicCPUData
) : FeedItem {
    override fun getData(): IBasicCPUData = cpuData

    /**
     * 获取广告View，此类型始终为null
     */
    override fun getView(): View? = null

    /**
     * 获取广告追踪信息，此类型始终为null
     */
    override fun getTrackInfo(): PlatformAdInfo? = null
}
