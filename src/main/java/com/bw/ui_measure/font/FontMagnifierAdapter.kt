/*
 * Shows each font-scale option as a RecyclerView row, sizing its label by that scale, printing the
 * scale, and picking a badge background by whether the option is enabled. The base adapter
 * inflates rows via createBinding and fills them via bindItem; a row tap passes its option to the
 * item click listener, if one is set.
 */
package com.bw.ui_measure.font

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import app.util3.spToPx
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.bw.ui_measure.R
import com.bw.ui_measure.databinding.ItemFontMagnifierBinding

class FontMagnifierAdapter constructor(context: Context) :
    BaseRecyclerViewAdapter<FontMagnifierViewModel.FontScaleOption, ItemFontMagnifierBinding>(context) {

    override fun bindItem(viewBinding: ItemFontMagnifierBinding, data: FontMagnifierViewModel.FontScaleOption) {
        // The reference size is 13 sp in pixels; at scale 1.2 on a screen where that is 39 px, the
        // label becomes 46.8 px.
        val basePx = 13f.spToPx(context)
        // Matching uses exact float equality, so only these five scales resize the label; any
        // other scale leaves its size unchanged.
        when (data.fontScale) {
            0.9f -> viewBinding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, basePx * 0.9f)
            1.0f -> viewBinding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, basePx)
            1.2f -> viewBinding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, basePx * 1.2f)
            1.4f -> viewBinding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, basePx * 1.4f)
            1.6f -> viewBinding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, basePx * 1.6f)
        }
        viewBinding.valueText.text = data.fontScale.toString() + ""
        if (data.isEnabled) {
            viewBinding.badgeText.background =
                context.resources.getDrawable(R.drawable.enabledBadge)
            viewBinding.badgeText.text = StringDecoder.decode("", "")
        } else {
            viewBinding.badgeText.background = context.resources.getDrawable(R.drawable.disabledBadge)
            viewBinding.badgeText.text = StringDecoder.decode("", "")
        }

        viewBinding.rootLayout.setOnClickListener {
            getItemClickListener()?.onItemClick(data)
        }
    }

    fun pxToDp(context: Context, px: Float): Float {
        // For example, 30 px at density 3.0 gives 10 dp.
        return px / context.resources.displayMetrics.density
    }

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemFontMagnifierBinding {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return ItemFontMagnifierBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
