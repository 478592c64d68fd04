package app.widget

import com.b.w.mobile.ui.core.R as CoreR

/** DashedDividerView's attribute indices under the names its code reads (the styleable Ab108bA1bbb in res). */
@Suppress("ClassName")
internal object DashR {
    object styleable {
        val Ab108bA1bbb: IntArray get() = CoreR.styleable.Ab108bA1bbb
        val Ab9b296Abbb: Int get() = CoreR.styleable.Ab108bA1bbb_dashLength
        val AbbAb6bb424: Int get() = CoreR.styleable.Ab108bA1bbb_dashGapLength
        val Abbb5896bbA: Int get() = CoreR.styleable.Ab108bA1bbb_dashStrokeWidth
        val Acc4305ccAc: Int get() = CoreR.styleable.Ab108bA1bbb_dashColor
        val Acccc36Ac6: Int get() = CoreR.styleable.Ab108bA1bbb_dashOrientation
    }
}
