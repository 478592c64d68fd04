package app.gallery

import com.bw.ui_measure.R

data class TipItem(
    var title: String = "",
    var subTitle: String = "",
    var icon: Int = R.drawable.ic_tip,
    var type: Int = 0
)
