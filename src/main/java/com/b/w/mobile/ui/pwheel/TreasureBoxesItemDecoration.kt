package com.b.w.mobile.ui.pwheel

import app.util3.AppUtils as AdSizeHelper
import treasure.WithdrawAllCallback
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TreasureBoxesItemDecoration(
    private val context: Context,
    private val spanCount: Int,
    private val bitmapResourceGetter: WithdrawAllCallback,
) : RecyclerView.ItemDecoration() {

    // Gap between boxes so that spanCount boxes fill the screen width. A box is treasure_box_width wide (the 8 dp
    // gap_size it used left each cell's box 4 px wide, its picture and button spilling off the screen's edge).
    private val itemSpacing =
        (AdSizeHelper.getScreenWidth(
            context
        ) - context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.content_padding) - context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.treasure_box_width) * spanCount) / (spanCount - 1)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val currentSpanIndex = (itemPosition % spanCount)
        outRect.left = (currentSpanIndex * itemSpacing / spanCount).toInt()
        outRect.right = (itemSpacing - (currentSpanIndex + 1) * itemSpacing / spanCount).toInt()
    }

    // Draws a bitmap in the gap after every child but the last.
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val paint = Paint()
        if (childCount > 0) {
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                val x = child.right.toFloat() - 22 + itemSpacing / 2
                val y = context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.content_padding)
                c.drawBitmap(
                    BitmapFactory.decodeResource(
                        context.resources, bitmapResourceGetter.getBitmapRes(i)
                    ), x, y, paint
                )
            }
        }
    }
}
