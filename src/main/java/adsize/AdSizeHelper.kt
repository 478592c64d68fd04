/*
 * Every function returns the same value, the display width in pixels from the context's resources,
 * read fresh on each call.
 */
package adsize

import android.content.Context

/** Width in pixels of a full-width (native 1040) ad: the screen's width. */
object AdSizeHelper {
    @JvmStatic
    fun getAdSize(context: Context): Int = context.resources.displayMetrics.widthPixels
    @JvmStatic
    fun getAdWidth(context: Context): Int = getAdSize(context)
    @JvmStatic
    fun adSizeFor(context: Context): Int = getAdSize(context)
    @JvmStatic
    fun computeSize(context: Context): Int = getAdSize(context)
    @JvmStatic
    fun sizeFor(context: Context): Int = getAdSize(context)
    @JvmStatic
    fun getSize(context: Context): Int = getAdSize(context)
}
