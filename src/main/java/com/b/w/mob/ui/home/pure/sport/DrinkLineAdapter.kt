/*
 * Draws a fixed row of seven bars: every bar before the selected index gets a random height, and
 * the rest are flattened to zero. selectIndex redraws all rows, while updateSelectedIndex only
 * stores the index, so the caller must refresh the rows itself. Heights are kept in itemHeights,
 * so rebinding keeps each bar's height.
 */
package com.b.w.mob.ui.home.pure.sport

import android.content.Context
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.b.w.mob.ui.home.databinding.ItemDrinkLineBinding
import com.b.w.mobile.ui.core.BaseRvAdapter
import com.b.w.mobile.ui.core.R
import kotlin.random.Random

class DrinkLineAdapter(context: Context) :
    BaseRvAdapter<Int, ItemDrinkLineBinding>(context) {

    /**
     * This is the count of filled bars: positions 0 to selectedIndex-1 are drawn, so 0 shows none
     * and 7 shows all.
     */
    private var selectedIndex = 0

    val itemHeights = SparseIntArray(7)

    private var whiteTheme = false

    fun setWhiteTheme(isWhite: Boolean) {
        whiteTheme = isWhite
        notifyDataSetChanged()
    }

    fun getSelectedIndex(): Int = selectedIndex

    fun selectIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    fun updateSelectedIndex(index: Int) {
        selectedIndex = index
    }

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemDrinkLineBinding {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        return ItemDrinkLineBinding.inflate(layoutInflater, parent, false)
    }

    override fun getItemCount(): Int = 7

    override fun bindItem(viewBinding: ItemDrinkLineBinding, position: Int) {
        if (selectedIndex > position) {
            // Random bar height, cached per position so it stays stable across rebinds
            val toInt: Int = if (itemHeights[position] != 0) {
                itemHeights[position]
            } else {
                // The upper bound is exclusive, so heights run from 60 to 99 pixels. The cache
                // treats 0 as unset, which nextInt never returns.
                val nextInt: Int = Random.nextInt(60, 100)
                itemHeights.put(position, nextInt)
                nextInt
            }
            applyItemStyle(viewBinding.heightView, toInt * 1.0f)
        } else applyItemStyle(viewBinding.heightView, 0f)

        viewBinding.clickableView.setOnClickListener { view ->
            getItemClickListener()?.onItemClick(position)
        }
    }

    fun applyItemStyle(view: View, height: Float) {
        if (whiteTheme) view.setBackgroundResource(R.drawable.bg_line_white) else view.setBackgroundResource(com.b.w.mob.ui.home.R.drawable.bg_drink_line)
        val layoutParams = view.layoutParams
        // The height is truncated to whole pixels, and 0 collapses the bar.
        layoutParams.height = height.toInt()
        view.layoutParams = layoutParams
    }
}
