package guide

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.Component

/** A guide page written with properties: anchor [position], fit [height], offsets. */
interface GuidePage {
    val position: Int
    fun createView(layoutInflater: LayoutInflater): View
    val xOffset: Int
    val yOffset: Int
    val height: Int
}

/** [GuidePage] as a GuideView [Component]. */
fun GuidePage.asComponent(): Component = object : Component {
    override fun getView(inflater: LayoutInflater): View = createView(inflater)
    override fun getAnchor(): Int = position
    override fun getFitPosition(): Int = height
    override fun getXOffset(): Int = xOffset
    override fun getYOffset(): Int = yOffset
}
