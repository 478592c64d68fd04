/*
 * Sets each RecyclerView item's offsets so grid items are evenly spaced. Each item is split into
 * xSpacing across its column and ySpacing between rows, with or without outer edges.
 */
package com.b.w.mobile.ui.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spanCount: Int = 1,
    private val xSpacing: Int,
    private val ySpacing: Int,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * Uses one spacing value for both the horizontal and vertical gaps.
     */
    constructor(spanCount: Int = 1, spacing: Int, includeEdge: Boolean = false) : this(spanCount, spacing, spacing, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        //该ItemView在RecycleView中的位置
        val position = parent.getChildAdapterPosition(view)
        //该ItemView属于第几列 0/1/2,0/1/2
        //Span中的位置
        val column = position % spanCount
        //水平间距xSpacing 垂直间距ySpacing

        if (includeEdge) { //包括左右边距
            // With spanCount 3 and xSpacing 30, the left/right offsets of the columns are 30/10,
            // 20/20 and 10/30, so each inner gap sums to 30 and both outer edges get 30.
            outRect.left = xSpacing - column * xSpacing / spanCount
            outRect.right = (column + 1) * xSpacing / spanCount
            if (position < spanCount) { //包括上边距
                outRect.top = ySpacing
            }
            outRect.bottom = ySpacing


        } else { //不包括左右边距
            // With the same numbers, the offsets are 0/20, 10/10 and 20/0, so inner gaps stay 30
            // and the outer edges get nothing.
            outRect.left = column * xSpacing / spanCount
            outRect.right = xSpacing - (column + 1) * xSpacing / spanCount
            if (position >= spanCount) { //包括上边距
                outRect.top = ySpacing
            }
        }
    }

}
