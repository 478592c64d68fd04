/*
 * Runs a withdrawal screen that shows the user's avatar, nickname and coin balance, lets the user
 * fill in an amount and confirm a cash-out, and loads a reward ad after that confirmation or after
 * a login completes. User info and the exchange rate arrive as flows collected in initViews, and
 * they keep updating the views for as long as the fragment's lifecycle runs. Login results arrive
 * as events on an application-scoped bus. The fragment registers itself as the ad and login
 * callback, so ad load, show, error and price-report calls come back here. A price report is
 * passed to TaskCounter tagged with mPageSource.
 */
package com.b.w.mobile.ui.core.withdraw

import coil.request.ImageRequest
import coil.Coil
import coil.transform.CircleCropTransformation
import adload.AdFailureCallback
import adload.AdManager
import adsize.AdSizeHelper
import app.util2.KeyBuilder
import textformat.computeRatio
import app.channel.ChannelManager
import app.state.DeviceInfo
import wechat.LoginResult
import wechat.login.WechatLogin
import app.view.WindowHelper
import task.TaskCounter
import event.AdRewardEvent
import app.login.UserManager
import user.LoginStateListener
import app.widget.FormattedTextUpdater
import app.util3.Toaster
import app.strings.StringDecoder
import app.error.AdErrors
import app.context.AppLogger
import wallet.WalletManager
import app.tracking.EventTracker
import app.util3.formatPercent
import coin.CoinStore
import feedad.AdInteractionListener
import ad.core.AdPresenter
import android.animation.ValueAnimator
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.proto.GetUinfo
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.FragmentWithdrawBinding
import com.b.w.mobile.ui.core.dialog.CashOutDialog
import com.b.w.mobile.ui.core.dialog.loading.WechatLoadingDialog
import kotlinx.coroutines.Dispatchers

/**
 * Acts as its own ad-failure, ad-interaction and login listener. Every ad outcome ends in
 * callActivityAction, whether the ad succeeds, errors or fails.
 */
class WithdrawFragment : BaseFragment<FragmentWithdrawBinding>(), AdFailureCallback, AdInteractionListener, LoginStateListener {

    /**
     * Created lazily by showLoading and then reused; it stays null until that method first runs.
     */
    private var mLoadingDialog: WechatLoadingDialog? = null

    companion object {
        /**
         * Sets no arguments, so initViews falls back to the default page source.
         */
        @JvmStatic
        fun newInstance(): WithdrawFragment {
            return WithdrawFragment()
        }
    }

    /**
     * Requests slot 1040, sized from the activity and a dimension resource. It then rolls 1..5: a
     * 1 picks slot 1030 and a 5 picks slot 1020, each with a one in five chance. A roll of 2, 3 or
     * 4 keeps whatever slot an earlier call picked. So after a 1 once, a later roll of 3 loads
     * 1030 again.
     */
    override fun onAdLoadSuccess() {
        AdManager.getInstance().requestAd(1040, AdSizeHelper.getSize(requireActivity()), resources.getDimension(R.dimen.Db2bD438bbb).toInt())
        // Occasionally picks an extra ad slot to load
        val random = (1..5).random()
        if (random == 1) {
            mAdSlotId = 1030
        } else if (random == 5) {
            mAdSlotId = 1020
        }
        mAdSlotId?.let {
            AdManager.getInstance().loadAd(it)
        }
    }

    /**
     * Stays null until onAdLoadSuccess first rolls 1 or 5, and nothing here clears it again.
     */
    private var mAdSlotId: Int? = null

    /**
     * Passes this as the listener, so the shown ad's price report and shown events return to this
     * fragment.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        callActivityAction()
        adFlyweight.show(requireActivity(), binding.adContainer, this)
    }

    /**
     * The error path shows a toast and makes the same callActivityAction call as the success path,
     * but shows no ad.
     */
    override fun onAdError(adError: AdErrors) {
        Toaster.showToast(StringDecoder.decode("", ""))
        callActivityAction()
    }

    /**
     * Left empty; login completion for this screen is handled by the listener registered on the
     * event bus in initViews.
     */
    override fun onLoginSuccess() {
    }

    override fun onLoginCancel() {
    }

    override fun onLoginFailed() {
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        callActivityAction()
    }

    override fun onLoginDismissed() {
    }

    /**
     * Builds the reward event from every reported field except requestId, which is not forwarded.
     */
    override fun onAdPriceReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {

        showHintDialog(StringDecoder.decode("", ""))
        TaskCounter.reportTask(
            mPageSource,
            AdRewardEvent(
                uuid, slotId, platformId, adId, price, adActivityTime
            )
        )
    }

    override fun onAdShown() {
    }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Holds the default until initViews reads a value from the fragment arguments.
     */
    private var mPageSource = StringDecoder.decode("", "")

    override fun initViews() {
        // Preloads slot 2000, the same slot that requestRewardAd and requestRewardAdWithLoading
        // later load.
        AdManager.getInstance().preloadAd(2000)
        val params = binding.avatarView.layoutParams as ConstraintLayout.LayoutParams
        // The top margin equals the status bar height, so the avatar starts below the status bar.
        params.setMargins(
            0, WindowHelper.getStatusBarHeight(requireContext()), 0, 0
        )
        // Keeps the default source when there are no arguments or the key is missing.
        mPageSource = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        binding.nicknameView.text = WalletManager.nickname
        binding.userNameView.text = WalletManager.nickname
        binding.hintView.text = String.format(StringDecoder.decode("", ""), WalletManager.level.toString())
        binding.withdrawButton.setOnClickListener { onWithdrawClick(it) }

        // Null emissions are skipped; each non-null user info refreshes the avatar and the names.
        lifecycleScope.launchWhenCreated {
            UserManager.userInfoState.collect {
                it?.let { safeIt ->
                    updateUserInfo(safeIt)
                }
            }
        }

        binding.rewardButton.setOnClickListener { onRewardClick(it) }
        binding.appSettingsButton.setOnClickListener { onAppSettingsClick(it) }

        val avatarView = binding.avatarView
        val avatarUrl = WalletManager.avatarUrl
        val loader = Coil.imageLoader(avatarView.context)

        val request = ImageRequest.Builder(avatarView.context).data(avatarUrl)
            .target(avatarView)
            .transformations(CircleCropTransformation())
            .setCircle(true)
            .build()

        // Coil loads the image asynchronously and circle-crops it into the avatar view.
        loader.enqueue(request)
        binding.highlightView.text = buildHighlightedText()
        setupUnderlinedLink()
        binding.ruleLinkView.setOnClickListener { onRuleClick(it) }
        lifecycleScope.launchWhenCreated {
            // The first emission, seen while the balance text is empty, sets it / rate directly.
            // Later emissions animate over 400 ms from the number now shown to computeRatio(it),
            // which requires the current text to parse as a Float.
            CoinStore.exchangeRate.collect {
                val current = binding.balanceView.text
                if (current.isEmpty()) {
                    binding.balanceView.text = (it / TaskCounter.localManager.rate).toString()
                } else {

                    val balanceView = binding.balanceView
                    val anim = ValueAnimator.ofFloat(
                        balanceView.text.toString().toFloat(),
                        TaskCounter.computeRatio(it),
                    ).setDuration(400)
                    anim.interpolator = AccelerateInterpolator()
                    anim.addUpdateListener(FormattedTextUpdater(balanceView, KeyBuilder.buildKey("", "", StringBuilder(), "", "", 'f')))
                    anim.start()
                }
            }
        }
        binding.balanceView.text = WalletManager.coins.formatPercent()

        // Delivers LoginResult events on the main dispatcher only while the fragment is at least
        // STARTED. On success it tracks an event and loads the reward ad without the hint dialog.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            LoginResult::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { loginResult: LoginResult ->
            WechatLogin.handleAuthResult(
                requireActivity() as BaseActivity,
                loginResult,
                object : LoginStateListener {
                    override fun onLoginSuccess() {
                        EventTracker.reportEvent(StringDecoder.decode("", ""))
                        requestRewardAd()
                    }

                    override fun onLoginCancel() {
                    }

                    override fun onLoginFailed() {
                    }

                    override fun onLoginDismissed() {
                    }
                },
            )
        }
    }

    /**
     * Concatenates the channel name, the proxy probe result and the TLS check result between
     * decoded labels, then writes the whole line to the app logger.
     */
    fun logChannelInfo() {
        val reportStr =
            StringDecoder.decode("", "") + ChannelManager.getChannel() +
                    StringDecoder.decode("", "") +
                    DeviceInfo.instance.getProbe().proxyActive() +
                    StringDecoder.decode("", "") +
                    DeviceInfo.getInstance().getChecker().tlsVerified()
        AppLogger.instance.log(StringDecoder.decode("", "") + reportStr)
    }

    /**
     * Colours the first occurrence of highlight within text. highlight must occur in text: indexOf
     * would return -1 otherwise, and setSpan does not accept a negative start.
     */
    private fun buildHighlightedText(): SpannableString {
        val resources = requireContext().resources
        val text = StringDecoder.decode("", "")
        val highlight = StringDecoder.decode("", "")
        val spannable = SpannableString(text)
        val color = ResourcesCompat.getColor(resources, R.color.AiAiii1786i, requireContext().theme)
        val startIndex = text.indexOf(highlight)
        spannable.setSpan(
            ForegroundColorSpan(color), startIndex, startIndex + highlight.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannable
    }


    /**
     * Tracks the login state and runs yesLogin only when already logged in. Otherwise it starts
     * the login flow and drops the action, so after that login the bus observer loads the reward
     * ad instead of reopening the cash-out step.
     */
    private fun requireLogin(yesLogin: () -> Unit) {
        val isLogged = UserManager.isLoggedIn()
        EventTracker.trackEvent(
            StringDecoder.decode("", ""), params = mapOf(
                StringDecoder.decode("", "") to isLogged
            )
        )
        if (isLogged) {
            yesLogin.invoke()
        } else {
            WechatLogin.login(requireActivity() as BaseActivity)
            EventTracker.reportEvent(StringDecoder.decode("", ""))
        }
    }

    private fun dismissLoadingDialog() {
        // Dismissing a dialog that was never added is skipped, so calling this while nothing is
        // shown does nothing.
        if (mLoadingDialog?.isAdded == true) {
            mLoadingDialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * An empty avatar or nickname leaves the stored value and the current view text unchanged.
     */
    private fun updateUserInfo(it: GetUinfo.GetUserInfoResp?) {
        it?.let { userInfo ->
            if (userInfo.avatar.isNotEmpty()) {
                WalletManager.avatarUrl = userInfo.avatar
                val avatarView = binding.avatarView
                val avatarUrl = WalletManager.avatarUrl
                val loader = Coil.imageLoader(avatarView.context)

                val request = ImageRequest.Builder(avatarView.context).data(avatarUrl)
                    .target(avatarView)
                    .transformations(CircleCropTransformation())
                    .setCircle(true)
                    .build()
                loader.enqueue(request)
            }

            if (userInfo.nickname.isNotEmpty()) {
                WalletManager.nickname = userInfo.nickname
                binding.nicknameView.text = WalletManager.nickname
                binding.userNameView.text = WalletManager.nickname
            }
        }
    }

    /**
     * Shows the hint dialog first; otherwise it is the same load as requestRewardAd, and it is
     * reached from the cash-out confirmation.
     */
    private fun requestRewardAdWithLoading() {
        showHintDialog(StringDecoder.decode("", ""))
        AdManager.getInstance().loadAd(
            2000, 0, 0, this, lifecycleScope
        )
    }

    private fun requestRewardAd() {
        AdManager.getInstance().loadAd(
            2000, 0, 0, this, lifecycleScope
        )
    }

    /**
     * If the dialog is already added, it is dismissed before show, because showing a
     * DialogFragment that is still added throws an IllegalStateException.
     */
    private fun showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = WechatLoadingDialog()
        }
        if (mLoadingDialog?.isAdded == true) {
            mLoadingDialog?.dismissAllowingStateLoss()
        }
        mLoadingDialog?.show(childFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Creates a new dialog on each click instead of reusing one.
     */
    private fun showRuleDialog() {
        val dialog = RuleExplainDialog()
        dialog.show(childFragmentManager, StringDecoder.decode("", ""))
    }

    private fun openAppSettings() {
        val intent = Intent().apply {
            // Builds an implicit action from the package name plus a decoded suffix; startActivity
            // throws ActivityNotFoundException if no activity handles it.
            action = "${requireActivity().packageName}${StringDecoder.decode("", "")}"
        }
        startActivity(intent)
    }

    private fun setupUnderlinedLink() {
        val text = requireContext().resources.getString(R.string.CkCkk523k9k)
        val spannableString = SpannableString(text)
        // Underlines the whole string resource, from index 0 to its length.
        spannableString.setSpan(
            UnderlineSpan(), 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.ruleLinkView.text = spannableString
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWithdrawBinding {
        // Passes false for attaching, so the base class decides where the inflated root goes.
        return FragmentWithdrawBinding.inflate(inflater, container, false)
    }

    private fun tryCashOut() {
        binding.amountInput.text?.let {
            // An empty amount only shows a toast, and no dialog opens.
            if (TextUtils.isEmpty(binding.amountInput.text)) {
                Toaster.showToast(StringDecoder.decode("", ""))
                return
            }

            // These hints do not stop the cash-out dialog from showing
            if (WalletManager.isRealNameVerified()) {
                // For example, a verified user at level 20 sees no toast, while one at level 16
                // sees one.
                if (WalletManager.level < 17) {
                    Toaster.showToast(StringDecoder.decode("", ""))
                }
            } else {
                Toaster.showToast(StringDecoder.decode("", ""))
            }

            val dialog = CashOutDialog.create()
            // Confirming shows the hint dialog and loads reward slot 2000.
            dialog.onConfirm = { requestRewardAdWithLoading() }
            dialog.show(childFragmentManager, StringDecoder.decode("", ""))
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets the balance from the wallet on every resume, which overwrites any value set by
        // the exchange-rate animation.
        binding.balanceView.text = WalletManager.coins.formatPercent()
    }

    private fun onWithdrawClick(view: View) {
        requireLogin { tryCashOut() }
    }

    private fun onRewardClick(view: View) {
        EventTracker.trackEvent(StringDecoder.decode("", ""))
        // An exchange rate of 0 blocks filling in the amount and only shows a toast.
        if (CoinStore.exchangeRate.value == 0) {
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        }
        // Fills the amount input with the same formatted coin value the balance view shows.
        binding.amountInput.setText(WalletManager.coins.formatPercent())
    }

    private fun onAppSettingsClick(view: View) {
        openAppSettings()
    }

    private fun onRuleClick(view: View) {
        // Tracks the click before opening the rule dialog.
        EventTracker.trackEvent(StringDecoder.decode("", ""))
        showRuleDialog()
    }
}
