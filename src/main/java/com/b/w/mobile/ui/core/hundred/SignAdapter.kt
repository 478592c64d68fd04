/*
 * Binds DayRecord items into ItemHdSignBinding rows and reacts to taps on them. Each bind sets the
 * icon alpha, the text and the background from the record's state, and hooks both views to
 * onItemClick. markPending sets a record's state to 2 and refreshes only that row, so it is bound
 * again with the half-transparent icon.
 */
package com.b.w.mobile.ui.core.hundred

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import app.streak.DayRecord
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemHdSignBinding

/**
 * 签到列表的适配器。
 *
 * 按 [DayRecord.state] 展示:
 * - 0: 显示日期文字, 无背景
 * - 1: 显示文案和背景
 * - 2: 图标半透明, 显示文案, 无背景
 *
 * 图标和文字被点击时回调 [onItemClick].
 */
class SignAdapter(context: Context) :
    BaseRecyclerViewAdapter<DayRecord, ItemHdSignBinding>(context) {

    /**
     * Both click listeners read this property when a tap happens, so a new lambda takes effect at
     * once on rows that are already bound.
     */
    var onItemClick: (DayRecord) -> Unit = {}

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemHdSignBinding {
        // Passing false leaves attaching the row to the RecyclerView, which adds the view itself.
        return ItemHdSignBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemHdSignBinding, data: DayRecord) {
        // The listener captures this bind's record, so a reused view reports the record it
        // currently shows.
        viewBinding.dayIcon.setOnClickListener { onItemClick(data) }
        viewBinding.dayText.setOnClickListener { onItemClick(data) }

        // For a state other than 0, 1 or 2, only this alpha is set. The text and background keep
        // whatever the reused view last showed.
        viewBinding.dayIcon.alpha = if (data.state == 0) 1f else 0.5f
        when (data.state) {
            0 -> {
                viewBinding.dayIcon.alpha = 1f
                viewBinding.dayText.text = data.day
                viewBinding.dayText.background = null
            }
            1 -> {
                viewBinding.dayIcon.alpha = 1f
                viewBinding.dayText.text = StringDecoder.decode("", "")
                viewBinding.dayText.background = AppCompatResources.getDrawable(context, R.drawable.bg_sign_text)
            }
            2 -> {
                viewBinding.dayIcon.alpha = 0.5f
                viewBinding.dayText.text = StringDecoder.decode("", "")
                viewBinding.dayText.background = null
            }
        }
    }

    /**
     * The JVM name is needed because the setter of the onItemClick property already has the
     * signature setOnItemClick(Function1), and the two would clash.
     */
    @JvmName("assignOnItemClick")
    fun setOnItemClick(listener: (DayRecord) -> Unit) {
        onItemClick = listener
    }

    /** A signed day: marked done (= [markPending]). */
    fun handleItemClick(data: DayRecord) = markPending(data)

    fun markPending(data: DayRecord) {
        // indexOf compares with equals, so the record must be in getItems() for this position to
        // point at its row.
        val pos = getItems().indexOf(data)
        data.state = 2
        notifyItemChanged(pos)
    }
}
