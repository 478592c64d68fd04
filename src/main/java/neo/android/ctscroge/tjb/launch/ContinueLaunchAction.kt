/*
 * Callback that records agreement for the activity and then requests it, in that order.
 */
package neo.android.ctscroge.tjb.launch

internal class ContinueLaunchAction(private val activity: BaseLauncherActivity) : () -> Unit {
  override fun invoke() {
    BaseLauncherActivity.recordAgreement(activity)
    activity.requestAgreement()
  }
}
