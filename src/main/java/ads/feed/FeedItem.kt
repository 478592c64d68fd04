package ads.feed

import android.view.View

/** One item of a content feed: its data, its view when it has one, and its ad tracking info when it is an ad. */
interface FeedItem {
    fun getData(): Any?
    fun getView(): View?
    fun getTrackInfo(): PlatformAdInfo?
}
