package tips

import androidx.appcompat.widget.AppCompatTextView
import com.bw.ui_measure.databinding.LayoutFontInternalTipsBinding

// The tip layout's title and message views, under the names the tip dialog uses.
internal val LayoutFontInternalTipsBinding.rewardTitle: AppCompatTextView get() = titleView
internal val LayoutFontInternalTipsBinding.rewardMsg: AppCompatTextView get() = bodyView
