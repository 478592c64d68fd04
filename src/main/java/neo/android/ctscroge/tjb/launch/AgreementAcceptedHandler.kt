/*
 * Suspends while collecting the initializer state flow, passing each value to an
 * AgreementFlagCollector.
 */
package neo.android.ctscroge.tjb.launch

import app.strings.AppInitializer

class AgreementAcceptedHandler(
    private val activity: BaseLauncherActivity,
) {
    suspend fun handle() {
        AppInitializer.stateFlow.collect(AgreementFlagCollector(activity))
    }
}
