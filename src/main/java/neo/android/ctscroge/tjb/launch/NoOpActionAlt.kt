/*
 * Another do-nothing function object, identical in behaviour to NoOpAction.
 */
package neo.android.ctscroge.tjb.launch

object NoOpActionAlt : () -> Unit {
    override fun invoke() = Unit
}
