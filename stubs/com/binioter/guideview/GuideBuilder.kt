// Stand-in for binIoter GuideView (com.binioter:guideview, not on Maven Central): builds a Guide (a dimmed overlay
// highlighting target views, with component views placed next to the first target). The app calls its methods by the
// library's names, and one addComponent form by an obfuscated name.
package com.binioter.guideview

import android.view.View

open class GuideBuilder {
    interface OnVisibilityChangedListener {
        fun onShown()
        fun onDismiss()
    }

    internal val targets = ArrayList<View>()
    internal val components = ArrayList<Component>()
    internal var alpha = 150
    internal var corner = 0
    internal var padding = 0
    internal var overlayTarget = false
    internal var outsideTouchable = true
    internal var listener: OnVisibilityChangedListener? = null

    fun setTargetView(vararg views: View?): GuideBuilder = apply { views.filterNotNullTo(targets) }
    fun setAlpha(alpha: Int): GuideBuilder = apply { this.alpha = alpha }
    fun setHighTargetCorner(corner: Int): GuideBuilder = apply { this.corner = corner }
    fun setHighTargetPadding(padding: Int): GuideBuilder = apply { this.padding = padding }
    fun setOverlayTarget(overlay: Boolean): GuideBuilder = apply { overlayTarget = overlay }
    fun setOutsideTouchable(touchable: Boolean): GuideBuilder = apply { outsideTouchable = touchable }
    fun setOnVisibilityChangedListener(listener: OnVisibilityChangedListener?): GuideBuilder = apply { this.listener = listener }
    fun addComponent(component: Component): GuideBuilder = apply { components.add(component) }
    fun createGuide(): Guide = Guide(this)

    /** An obfuscated addComponent form the C wallet calls with a lambda: it adds nothing (an empty component). */
    fun A1512jjjjjA(block: () -> Unit): GuideBuilder = apply { block() }
}
