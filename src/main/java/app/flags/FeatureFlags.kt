/*
 * Holds one process-wide mutable switch, false until code sets it.
 */
package app.flags

object FeatureFlags {
    var enabled=false
}
