// Stand-in for binIoter GuideView (com.binioter:guideview, not on Maven Central): the view a guide shows next to its target.
package com.binioter.guideview

import android.view.LayoutInflater
import android.view.View

interface Component {
    /** The view; implementers write it as [getView] or as [createView]. */
    fun getView(inflater: LayoutInflater): View = createView(inflater)
    fun createView(inflater: LayoutInflater): View = getView(inflater)
    /** Side of the target the view goes to: [ANCHOR_LEFT] … [ANCHOR_OVER]. */
    fun getAnchor(): Int
    /** Alignment along that side: [FIT_START], [FIT_END], [FIT_CENTER]. */
    fun getFitPosition(): Int
    fun getXOffset(): Int
    fun getYOffset(): Int

    companion object {
        const val ANCHOR_LEFT = 1
        const val ANCHOR_TOP = 2
        const val ANCHOR_RIGHT = 3
        const val ANCHOR_BOTTOM = 4
        const val ANCHOR_OVER = 5
        const val FIT_START = 16
        const val FIT_END = 32
        const val FIT_CENTER = 48
    }
}
