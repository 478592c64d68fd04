/*
 * Abstract agreement dialog sized to a dimension-resource width and wrap-content height, whose
 * buttons write to a LauncherViewModel shared with the host activity. Agreeing sets
 * AgreementAccepted, while disagreeing sets ShowArrestDialog rather than Exit as
 * BaseAgreementArrestDialog does. Each link method logs an event named from the tracking name
 * before opening its page in WebActivity.
 */
package neo.android.ctscroge.tjb.launch

import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.strings.StringDecoder
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.launcher.LauncherState
import com.b.w.mobile.ui.core.launcher.LauncherViewModel
import com.b.w.mobile.ui.core.web.WebActivity
import neo.android.ctscroge.tjb.R

abstract class BaseAgreementDialog<VB : ViewBinding> : BaseDialog<VB>() {

    override fun getHeight(): Int = FrameLayout.LayoutParams.WRAP_CONTENT

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun getWidth(): Int {
        // getDimension returns pixels as a float, and toInt drops any fractional part.
        return resources.getDimension(R.dimen.dialog_margin_x).toInt()
    }

    val viewModelLazy = activityViewModels<LauncherViewModel>()

    /**
     * Private here, so subclasses reach the view model only through viewModelLazy.
     */
    private val launcherViewModel: LauncherViewModel
        get() = viewModelLazy.value

    open fun onAgreeClick() {
        EventTracker.logEvent(StringDecoder.decode("", ""))
        launcherViewModel.stateFlow.value = LauncherState.AgreementAccepted
    }

    open fun onDisagreeClick() {
        EventTracker.logEvent(StringDecoder.decode("", ""))
        launcherViewModel.stateFlow.value = LauncherState.ShowArrestDialog
    }

    fun openUserAgreement() {
        // The event name joins getTrackingName with a suffix, so a subclass that overrides
        // getTrackingName also changes these link event names.
        EventTracker.logEvent(getTrackingName() + StringDecoder.decode("", ""))
        WebActivity.launch(requireContext(), getString(R.string.ft_user_agreement_url))
    }

    fun openPrivacyPolicy() {
        EventTracker.logEvent(getTrackingName() + StringDecoder.decode("", ""))
        WebActivity.launch(requireContext(), getString(R.string.ft_privacy_policy_url))
    }
}
