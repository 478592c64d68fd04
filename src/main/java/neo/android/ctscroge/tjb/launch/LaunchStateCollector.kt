/*
 * Reacts to each LauncherState value it receives, driving the activity through the agreement and
 * startup sequence. The agreement and arrest states show their dialogs on the activity's fragment
 * manager. The already-agreed and just-accepted states run the activity's init steps in differing
 * orders, and Exit finishes the activity. The accepted path may also set up crash reporting, then
 * requests device info and runs the first-launch routine. Any state not matched here is ignored.
 */
package neo.android.ctscroge.tjb.launch

import android.os.Build
import app.channel.ChannelManager
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.launcher.LauncherState
import com.tencent.bugly.crashreport.CrashReport
import app.state.DeviceInfo
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import app.launch.LaunchController
import neo.android.ctscroge.tjb.R
import app.lifecycle2.StringLookup
import app.strings.StringDecoder

class LaunchStateCollector(
    private val activity: BaseLauncherActivity,
) : FlowCollector<LauncherState> {
    override suspend fun emit(value: LauncherState) {
        if (value == LauncherState.ShowAgreementDialog) {
            val dialog: BaseDialog<*> = activity.agreementDialog
            dialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        } else if (value == LauncherState.AlreadyAgreed) {
            activity.initCore()
            activity.initTracking()
            // On the returning-user path, startLaunch runs before initDeferred; the accepted path
            // instead starts LaunchController between core and tracking.
            activity.startLaunch()
            activity.initDeferred()
        } else if (value == LauncherState.AgreementAccepted) {
            // Crash reporting is only set up when the build channel matches
            if (StringDecoder.decode("", "") == ChannelManager.getChannel()) {
                // The strategy carries the lowercase device model, channel, version and package
                // for the crash reporter.
                val strategy = CrashReport.UserStrategy(activity.application)
                strategy.setDeviceModel(Build.MODEL.lowercase(Locale.getDefault()))
                strategy.setAppChannel(ChannelManager.getChannel())
                strategy.setAppVersion(StringDecoder.decode("", ""))
                strategy.setAppPackageName(StringDecoder.decode("", ""))
                CrashReport.setIsDevelopmentDevice(activity.application, false)
                CrashReport.initCrashReport(
                    activity.application,
                    StringLookup.getString2(R.string.bugly_app_id),
                    false,
                    strategy,
                )
            }
            activity.initCore()
            LaunchController.start()
            activity.initTracking()
            activity.initDeferred()
            // ActivityCallback restarts the activity on either listener action.
            DeviceInfo.request(ActivityCallback(activity))
            activity.startFirstLaunch()
        } else if (value == LauncherState.ShowArrestDialog) {
            val dialog: BaseDialog<*> = activity.arrestDialog
            dialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        } else if (value == LauncherState.Exit) {
            activity.finish()
        }
    }
}
