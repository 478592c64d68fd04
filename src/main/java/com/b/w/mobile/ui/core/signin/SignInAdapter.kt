/*
 * Shows a fixed seven-day sign-in grid in a RecyclerView. Each cell is bound from a SignInRecord,
 * and the seventh cell shows a gift and a bonus label instead of a check mark. setSelectedDay
 * moves the cut-off below which cells are dimmed and given an overlay, and then rebinds every
 * cell.
 */
package com.b.w.mobile.ui.core.signin

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.reward2.SignInRecord
import app.strings.StringDecoder
import app.util3.gone
import app.util3.invisible
import app.util3.visible
import com.b.w.mobile.ui.core.BaseRvAdapter
import com.b.w.mobile.ui.core.databinding.ItemSignBinding

class SignInAdapter(context: Context) :
    BaseRvAdapter<SignInRecord, ItemSignBinding>(context) {

    /**
     * Seven records for days 1 to 7, handed to the base adapter once in init.
     */
    private val items = arrayListOf(
        SignInRecord(1, StringDecoder.decode("", "")),
        SignInRecord(2, StringDecoder.decode("", "")),
        SignInRecord(3, StringDecoder.decode("", "")),
        SignInRecord(4, StringDecoder.decode("", "")),
        SignInRecord(5, StringDecoder.decode("", "")),
        SignInRecord(6, StringDecoder.decode("", "")),
        SignInRecord(7, StringDecoder.decode("", ""))
    )
    /**
     * Days up to and including this value are drawn as done. At 0 no day is dimmed.
     */
    private var selectedDay = 0

    init {
        replaceItems(items)
    }

    /**
     * Sets 20dp text on every character except the last, which keeps the view's size. For "abc",
     * len is 2, so "ab" is sized and "c" is not.
     */
    fun createSizedText(str: String): SpannableString {
        val content = SpannableString(str)
        val len = str.length - 1
        content.setSpan(AbsoluteSizeSpan(20, true), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return content
    }

    override fun bindItem(viewBinding: ItemSignBinding, position: Int) {
        val record = getItems()[position] as SignInRecord
        viewBinding.dayText.text = "${record.day}${StringDecoder.decode("", "")}"

        // Position 6 is the last of the seven cells. Only that cell swaps the check icon for the
        // gift icon and bonus label.
        when (position) {
            6 -> {
                viewBinding.checkIcon.invisible()
                viewBinding.giftIcon.visible()
                viewBinding.bonusLabel.visible()
            }
            else -> {
                viewBinding.giftIcon.invisible()
                viewBinding.checkIcon.visible()
                viewBinding.bonusLabel.invisible()
            }
        }

        viewBinding.rewardText.text = record.money
        // With selectedDay 3, days 1 to 3 get half alpha and a visible overlay, and days 4 to 7
        // stay fully opaque.
        if (record.day <= selectedDay) {
            viewBinding.itemLayout.alpha = 0.5f
            viewBinding.overlay.visible()
        } else {
            viewBinding.itemLayout.alpha = 1.0f
            viewBinding.overlay.gone()
        }

    }

    fun setSelectedDay(i: Int) {
        selectedDay = i
        // Rebinds all cells, because any of them may cross the cut-off.
        notifyDataSetChanged()
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemSignBinding {
        return ItemSignBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
    }

    /**
     * The count is fixed by the local list of seven records, not by what the base adapter holds.
     */
    override fun getItemCount(): Int {
        return items.size
    }

}
