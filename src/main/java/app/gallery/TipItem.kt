package app.gallery

import com.bw.ui_measure.R

data class TipItem(
    var title: String = "",
    var subTitle: String = "",
    var imgRes: Int = R.drawable.ic_tip,
    var tag: Int = 0
) {
    /** The tip's icon ([imgRes]). */
    var icon: Int
        get() = imgRes
        set(value) { imgRes = value }

    /** The tip's category level ([tag]). */
    var type: Int
        get() = tag
        set(value) { tag = value }
}
