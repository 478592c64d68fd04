package guide

import android.view.LayoutInflater
import android.view.View

/** A guide overlay's component (GuideView's `Component`): its view, anchor offsets, highlight radius and shape. */
interface ConfigHolder {
    fun createView(inflater: LayoutInflater): View
    fun getXOffset(): Int
    fun getYOffset(): Int
    fun getRadius(): Int
    fun getShape(): Int
}
