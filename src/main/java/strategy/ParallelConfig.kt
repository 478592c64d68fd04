/*
 * Holds a parallel size, a parallel time and a nullable AdConfig list.
 */
package strategy

data class ParallelConfig(val parallelSize: Int, val parallelTime: Int, val waterfall: List<AdConfig>?)
