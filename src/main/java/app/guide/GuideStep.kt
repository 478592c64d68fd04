package app.guide

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.Component

/** A guide step written with properties: anchor [step], fit [height], offsets. */
interface GuideStep {
    val step: Int
    fun createView(inflater: LayoutInflater): View
    val xOffset: Int
    val yOffset: Int
    val height: Int
}

/** [GuideStep] as a GuideView [Component]. */
fun GuideStep.asComponent(): Component = object : Component {
    override fun getView(inflater: LayoutInflater): View = createView(inflater)
    override fun getAnchor(): Int = step
    override fun getFitPosition(): Int = height
    override fun getXOffset(): Int = xOffset
    override fun getYOffset(): Int = yOffset
}
