// Stand-in: Vico 1.x's axis base (com.patrykandpatrick.vico.core.axis.Axis), renamed package. An axis of a
// chartview.ChartView: the chart's model (its data sets) and the formatter of its labels.
package chartaxis

import chartentry.ChartModel
import formatter.DefaultValueFormatter
import formatter.IAxisValueFormatter

abstract class Axis<P : AxisPosition>(val chartModel: ChartModel) {
    var valueFormatter: IAxisValueFormatter<P> = DefaultValueFormatter()
}
