/*
 * Binds each level entry to its row: a done icon replaces the number and title once the level is
 * rewarded, the number's text size depends on its digit count, and the status picks the background
 * image and text colors. The base adapter calls createBinding to inflate a row and bindItem to
 * fill it for each LevelState.
 */
package com.b.w.mobile.ui.crossword

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.crossword.databinding.ItemCrosswordLevelBinding
import game.progress.LevelState
import levels.LevelStatus

class CrosswordLevelAdapter(context: Context) :
    BaseRecyclerViewAdapter<LevelState, ItemCrosswordLevelBinding>(context) {
    override fun bindItem(viewBinding: ItemCrosswordLevelBinding, data: LevelState) {
        //是否完成
        viewBinding.titleText.isVisible = !data.reward
        // Number and title show only while reward is false, and the done icon only while it is
        // true, so exactly one of the two looks is visible.
        viewBinding.numberText.isVisible = !data.reward
        viewBinding.doneIcon.isVisible = data.reward
        //number
        viewBinding.numberText.text = data.levelNumber.toString()
        // Three or more digits get the compact size: 100 uses text_size_compact while 99 uses
        // text_size_regular. Both branches set a size so that a reused row never keeps the size
        // from its previous item.
        if (data.levelNumber >= 100) {
            viewBinding.numberText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.text_size_compact)
            )
        } else {
            viewBinding.numberText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.text_size_regular)
            )
        }
        // Any other status leaves the icon and the colors as they were last set on this row.
        when (data.state) {
            LevelStatus.ANSWERED -> {
                viewBinding.statusIcon.setImageResource(R.drawable.bg_level_answered)
                // If the decoded string does not parse as a color, runCatching turns the exception
                // into Color.BLACK.
                viewBinding.numberText.setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLACK))
                viewBinding.titleText.setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLACK))
            }

            LevelStatus.CURRENT -> {
                viewBinding.statusIcon.setImageResource(R.drawable.bg_level_current)
                viewBinding.numberText.setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLACK))
                viewBinding.titleText.setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLACK))
            }

            LevelStatus.UNANSWERED -> {
                viewBinding.statusIcon.setImageResource(R.drawable.bg_level_unanswered)
                viewBinding.numberText.setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLACK))
                viewBinding.titleText.setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLACK))
            }

            else -> {}
        }

    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemCrosswordLevelBinding {
        return ItemCrosswordLevelBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
