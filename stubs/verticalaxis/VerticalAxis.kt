// Stand-in: Vico 1.x's VerticalAxis (com.patrykandpatrick.vico.core.axis.vertical), renamed package: the value axis.
package verticalaxis

import chartaxis.Axis
import chartaxis.AxisPosition
import chartentry.ChartModel

class VerticalAxis<P : AxisPosition.Vertical>(chartModel: ChartModel) : Axis<P>(chartModel)
