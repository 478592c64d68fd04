/*
 * Function object that does nothing when invoked, returning Unit.
 */
package neo.android.ctscroge.tjb.launch

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
