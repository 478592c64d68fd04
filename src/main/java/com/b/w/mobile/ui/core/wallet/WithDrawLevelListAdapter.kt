/*
 * Binds withdrawal rate tiers into list rows, each showing the tier's level and count threshold
 * plus its rate. The row for the tier that the user's dailyCount falls in is recolored. A tier
 * matches when dailyCount is at least its countValue and below the next tier's countValue, and the
 * last tier matches whenever dailyCount reaches it. The next tier is found by position in
 * getItems(), so the result depends on the list order.
 */
package com.b.w.mobile.ui.core.wallet

import textutil.BuilderAppends
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import api.response.WithdrawRate
import app.login.UserManager
import app.strings.StringDecoder
import app.util3.gone
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.databinding.ItemLevelRatioBinding

class WithDrawLevelListAdapter(context: Context) :
    BaseRecyclerViewAdapter<WithdrawRate, ItemLevelRatioBinding>(context) {
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemLevelRatioBinding =
        ItemLevelRatioBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun bindItem(viewBinding: ItemLevelRatioBinding, data: WithdrawRate) {
        val tvLevelTitle = viewBinding.countText

        val builder = StringBuilder()
        // The title is the level appended by BuilderAppends, then countValue, then a decoded
        // suffix.
        BuilderAppends.append(builder, data.level, "", "")
        tvLevelTitle.text =
            builder.append(data.countValue).append(StringDecoder.decode("", "")).toString()

        viewBinding.rateText.text = "${data.rate}"
        val userManager = UserManager.instance

        // For tiers 10, 20, 30 and a dailyCount of 25, only the 20 row passes: 25 >= 20 and 25 <
        // 30, while the 10 row fails because 25 < 20 is false.
        if(userManager.dailyCount >= data.countValue){
            if(getItems().indexOf(data) != getItems().size -  1){
                if(userManager.dailyCount < getItems()[getItems().indexOf(data) + 1].countValue){
                    viewBinding.countText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                    viewBinding.rateText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                }
            }else{
                viewBinding.countText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                viewBinding.rateText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }

        }

        // indexOf compares by equality, so two equal items both take the position of the first.
        if (getItems().indexOf(data) == getItems().size - 1) {
            // The last row has no divider below it.
            viewBinding.divider.gone()

            if (userManager.dailyCount >= data.countValue) {
                highlightText(tvLevelTitle)
                highlightText(viewBinding.rateText)
            }
        }else{
            if (userManager.dailyCount >= data.countValue &&
                userManager.dailyCount < getItems()[getItems().indexOf(data) + 1].countValue

            ) {
                highlightText(tvLevelTitle)
                highlightText(viewBinding.rateText)
            }
        }
    }


    /**
     * Used for both the title and the rate of the matching row.
     */
    fun highlightText(textView: TextView) {
        textView.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
    }

}
