/*
 * Adapts launch action events to the activity: both primary and secondary actions restart it.
 */
package neo.android.ctscroge.tjb.launch

import listener.LaunchActionListener

class ActivityCallback(
    private val activity: BaseLauncherActivity,
) : LaunchActionListener {
    override fun onPrimaryAction() {
        activity.restart()
    }

    override fun onSecondaryAction() {
        activity.restart()
    }
}
