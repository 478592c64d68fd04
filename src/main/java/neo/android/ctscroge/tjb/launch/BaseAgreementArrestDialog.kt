/*
 * Abstract dialog base whose buttons write to a LauncherViewModel shared with the host activity.
 * Agreeing sets AgreementAccepted and disagreeing sets Exit, each after logging an event. The two
 * link methods open URLs from string resources in WebActivity.
 */
package neo.android.ctscroge.tjb.launch

import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.strings.StringDecoder
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.launcher.LauncherState
import com.b.w.mobile.ui.core.launcher.LauncherViewModel
import com.b.w.mobile.ui.core.web.WebActivity
import neo.android.ctscroge.tjb.R

abstract class BaseAgreementArrestDialog<VB : ViewBinding> : BaseDialog<VB>() {

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    /**
     * activityViewModels scopes the view model to the host activity, so other observers of that
     * activity's LauncherViewModel see the states written here; it is created lazily on first read
     * of launcherViewModel.
     */
    val viewModelLazy = activityViewModels<LauncherViewModel>()

    val launcherViewModel: LauncherViewModel
        get() = viewModelLazy.value

    open fun onAgreeClick() {
        EventTracker.logEvent(StringDecoder.decode("", ""))
        launcherViewModel.stateFlow.value = LauncherState.AgreementAccepted
    }

    open fun onDisagreeClick() {
        EventTracker.logEvent(StringDecoder.decode("", ""))
        launcherViewModel.stateFlow.value = LauncherState.Exit
    }

    fun openUserAgreement() {
        // requireContext throws when the dialog is not attached, so call this only while it is
        // shown.
        WebActivity.launch(requireContext(), getString(R.string.ft_user_agreement_url))
    }

    fun openPrivacyPolicy() {
        WebActivity.launch(requireContext(), getString(R.string.ft_privacy_policy_url))
    }
}
