/*
 * Base for native ad layouts: render inflates the subclass's layoutId into root and binds the
 * data.
 */
package app.ads.anythink

import bridevel.DisplayUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class NativeAdRenderer {
    abstract val layoutId: Int
    val mainViews = mutableListOf<View>()
    val subViews = mutableListOf<View>()

    fun render(
        root: ViewGroup,
        data: NativeAdData,
    ) {
        val context = DisplayUtils.instance.context
        // Because root is non-null, inflate attaches the layout and returns root itself, so
        // bindView receives the parent.
        val view = LayoutInflater.from(context).inflate(layoutId, root)
        bindView(view, data)
    }

    abstract fun createView(): View
    abstract fun bindView(container: View?, data: NativeAdData?)
}
