package app.size

import android.content.Context

/** Sizes of ad slots. */
object AdSizeHelper {
    /** The width (px) a full-width feed ad gets: the screen's width. */
    @JvmStatic
    fun getAdSize(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** How far (px) a view starts off screen to slide in from the right: the screen's width. */
    @JvmStatic
    fun getScreenWidthOffset(context: Context): Float = context.resources.displayMetrics.widthPixels.toFloat()
}
