// Stand-in: Vico 1.x's AxisValueFormatter (com.patrykandpatrick.vico.core.axis.formatter), renamed package: the label
// of an axis value; the axis gives the chart's data sets (where Vico passes its ChartValues).
package formatter

import chartaxis.Axis
import chartaxis.AxisPosition

fun interface IAxisValueFormatter<P : AxisPosition> {
    fun formatValue(value: Float, axis: Axis<P>): CharSequence
}
