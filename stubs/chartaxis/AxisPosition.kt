// Stand-in: Vico 1.x's axis positions (com.patrykandpatrick.vico.core.axis.AxisPosition), under the renamed package the
// step charts import. Only the positions the step record page names.
package chartaxis

sealed class AxisPosition {
    sealed class Vertical : AxisPosition() {
        object Start : Vertical()
    }

    sealed class Horizontal : AxisPosition() {
        object Bottom : Horizontal()
    }
}
