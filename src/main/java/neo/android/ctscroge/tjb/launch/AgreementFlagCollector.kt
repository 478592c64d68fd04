/*
 * Continues the launch when a true agreement flag arrives; false values are ignored.
 */
package neo.android.ctscroge.tjb.launch

import kotlinx.coroutines.flow.FlowCollector
import app.storage.Storage
import app.strings.StringDecoder

class AgreementFlagCollector(
    private val activity: BaseLauncherActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Read before continueLaunch so it sees the flag; a missing key defaults to true.
            activity.launchSettings.firstLaunch = Storage.getInstance()
                .getBoolean(StringDecoder.decode("", ""), true)
            activity.continueLaunch()
        }
    }
}
