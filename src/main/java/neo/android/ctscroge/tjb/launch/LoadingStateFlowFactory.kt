/*
 * Creates a new nullable boolean state flow that starts at null on every call.
 */
package neo.android.ctscroge.tjb.launch

import kotlinx.coroutines.flow.MutableStateFlow

object LoadingStateFlowFactory : () -> MutableStateFlow<Boolean?> {
    override fun invoke(): MutableStateFlow<Boolean?> = MutableStateFlow(null)
}
