// Stand-in: Vico 1.x's chart entries and entry model (com.patrykandpatrick.vico.core.entry: ChartEntry,
// ChartEntryModel), renamed package: a chart's data is one list of entries placed at x with value y.
package chartentry

interface ChartEntry {
    val x: Float
    val y: Float
}

/** The data given to a chart: one data set. */
class ChartData(val entries: List<ChartEntry>)

/** What a chart shows now: its data sets (empty until data is set). */
class ChartModel {
    var dataSets: List<List<ChartEntry>> = emptyList()
}
