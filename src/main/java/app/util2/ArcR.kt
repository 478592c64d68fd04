package app.util2

import com.b.w.mob.ui.home.R as HomeR

/** ArcProgressView's attribute indices under the names its code reads (the styleable A1512jjjjjA in res). */
@Suppress("ClassName")
internal object ArcR {
    object styleable {
        val A1512jjjjjA: IntArray get() = HomeR.styleable.A1512jjjjjA
        val AA5lllll766: Int get() = HomeR.styleable.A1512jjjjjA_arcStrokeWidth
        val A2ff346ffAf: Int get() = HomeR.styleable.A1512jjjjjA_arcCapStyle
        val A9lAlll806l: Int get() = HomeR.styleable.A1512jjjjjA_arcRadius
        val AA50ww1www: Int get() = HomeR.styleable.A1512jjjjjA_arcStartAngle
        val AA2327lllll: Int get() = HomeR.styleable.A1512jjjjjA_arcRotationAngle
        val AA9qqqq117q: Int get() = HomeR.styleable.A1512jjjjjA_arcMaxSweep
        val A190r9Arrrr: Int get() = HomeR.styleable.A1512jjjjjA_arcTrackColor
        val AAaaa530aa1: Int get() = HomeR.styleable.A1512jjjjjA_arcGradientEnabled
        val A9jj878jjjA: Int get() = HomeR.styleable.A1512jjjjjA_arcProgressColor
        val arcGradientStartColor: Int get() = HomeR.styleable.A1512jjjjjA_arcGradientStartColor
        val arcGradientEndColor: Int get() = HomeR.styleable.A1512jjjjjA_arcGradientEndColor
        val A767jjAjj6j: Int get() = HomeR.styleable.A1512jjjjjA_arcAnimated
        val A444b1bbbAb: Int get() = HomeR.styleable.A1512jjjjjA_arcAnimationDuration
        val A5nnnn982An: Int get() = HomeR.styleable.A1512jjjjjA_arcMaxProgress
        val A980nn5nnAn: Int get() = HomeR.styleable.A1512jjjjjA_arcProgress
    }
}
