/*
 * Wraps ad data of type T with an optional view and optional PlatformAdInfo.
 */
package ads.feed

import android.view.View

interface ExpressFeed<T> {
    val data: T
    val adView: View?
    val trackInfo: PlatformAdInfo?
}
