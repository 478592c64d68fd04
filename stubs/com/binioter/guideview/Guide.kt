// Stand-in for binIoter GuideView (com.binioter:guideview, not on Maven Central): the shown guide overlay.
package com.binioter.guideview

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class Guide internal constructor(private val builder: GuideBuilder) {
    private var overlay: FrameLayout? = null

    /** Shows the guide over [activity]'s window (or over [container] when given). */
    fun show(activity: Activity, container: ViewGroup? = null) {
        if (overlay != null || activity.isFinishing) return
        val parent = container ?: (activity.window.decorView as ViewGroup)
        // The whole layer is dimmed evenly: unlike the library, no hole is cut around the target,
        // and the corner, padding and overlay-target settings have no effect.
        val layer = FrameLayout(activity).apply {
            setBackgroundColor(Color.argb(builder.alpha.coerceIn(0, 255), 0, 0, 0))
            isClickable = true
            if (builder.outsideTouchable) setOnClickListener { dismiss() }
        }
        val parentLocation = IntArray(2).also { parent.getLocationInWindow(it) }
        val target = builder.targets.firstOrNull()
        val targetLocation = IntArray(2)
        target?.getLocationInWindow(targetLocation)
        val inflater = LayoutInflater.from(activity)
        for (component in builder.components) {
            val view = component.getView(inflater)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (target != null) {
                val x = targetLocation[0] - parentLocation[0]
                val y = targetLocation[1] - parentLocation[1]
                val density = activity.resources.displayMetrics.density
                params.leftMargin = x + (component.getXOffset() * density).toInt()
                params.topMargin = when (component.getAnchor()) {
                    Component.ANCHOR_TOP -> y - target.height
                    Component.ANCHOR_BOTTOM -> y + target.height
                    else -> y
                } + (component.getYOffset() * density).toInt()
            }
            layer.addView(view, params)
        }
        parent.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layer
        builder.listener?.onShown()
    }

    fun dismiss() {
        val layer = overlay ?: return
        (layer.parent as? ViewGroup)?.removeView(layer)
        overlay = null
        builder.listener?.onDismiss()
    }
}
