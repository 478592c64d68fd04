// Stand-in: Vico 1.x's DefaultAxisValueFormatter, renamed package: the value as a whole number when it is one.
package formatter

import chartaxis.Axis
import chartaxis.AxisPosition

class DefaultValueFormatter<P : AxisPosition> : IAxisValueFormatter<P> {
    override fun formatValue(value: Float, axis: Axis<P>): CharSequence =
        if (value == value.toLong().toFloat()) value.toLong().toString() else value.toString()
}
