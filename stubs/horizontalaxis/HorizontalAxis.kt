// Stand-in: Vico 1.x's HorizontalAxis (com.patrykandpatrick.vico.core.axis.horizontal), renamed package: the x axis.
package horizontalaxis

import chartaxis.Axis
import chartaxis.AxisPosition
import chartentry.ChartModel

class HorizontalAxis<P : AxisPosition.Horizontal>(chartModel: ChartModel) : Axis<P>(chartModel)
