/*
 * Picks which reward, loading, withdraw, account and wallet dialog to build from the current group
 * key, and shows short-lived reward tips over an activity. Each read function refreshes
 * ConfigStore and then returns GroupStore.current(), so every factory reads the group again on
 * each call. The factories compare that key against decoded strings in `when` branches, where the
 * first matching branch wins and `else` supplies the fallback. The show functions build on these:
 * showRewardDialog preloads ads and shows createNoviceRewardDialog, and the tip functions add a
 * view to the activity's decor view and hide it a few seconds later.
 */
package com.b.w.mobile.ui.core

import adload.AdManager
import app.group.GroupStore
import app.lifecycle2.ActionCallback
import app.state.ConfigStore
import app.strings.StringDecoder
import app.util3.AppContext
import app.util3.gone
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.databinding.LayoutNoviceRewardTipNewBinding
import com.b.w.mobile.ui.core.databinding.LayoutRewardTipNewBinding
import com.b.w.mobile.ui.core.dialog.AgainRewardBDialog
import com.b.w.mobile.ui.core.dialog.AgainRewardDialog
import com.b.w.mobile.ui.core.dialog.BaseRPDialog
import com.b.w.mobile.ui.core.dialog.CommonProgressRPBDialog
import com.b.w.mobile.ui.core.dialog.CommonProgressRPDialog
import com.b.w.mobile.ui.core.dialog.loading.AdLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceBLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceCLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceDLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceELoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceGLoadingDialog
import com.b.w.mobile.ui.core.novice.NoviceBRewardDialog
import com.b.w.mobile.ui.core.novice.NoviceCRewardDialog
import com.b.w.mobile.ui.core.novice.NoviceDRewardDialog
import com.b.w.mobile.ui.core.novice.NoviceERewardAccountDialog
import com.b.w.mobile.ui.core.novice.NoviceERewardDialog
import com.b.w.mobile.ui.core.novice.NoviceGGuideDialog
import com.b.w.mobile.ui.core.novice.NoviceGRewardAccountDialog
import com.b.w.mobile.ui.core.novice.NoviceRedPackRewardActivity
import com.b.w.mobile.ui.core.novice.NoviceRewardAccountDialog
import com.b.w.mobile.ui.core.novice.NoviceRewardDialogV2
import com.b.w.mobile.ui.core.novice.WifiNoviceRewardDialog
import com.b.w.mobile.ui.core.signin.SignInDialog
import com.b.w.mobile.ui.core.wallet.CWalletFragment
import com.b.w.mobile.ui.core.wallet.CWithdrawAdProgressDialog
import com.b.w.mobile.ui.core.wallet.CWithdrawSuccessDialog
import com.b.w.mobile.ui.core.wallet.DWalletFragment
import com.b.w.mobile.ui.core.wallet.DefaultWithdrawAdProgressDialog
import com.b.w.mobile.ui.core.wallet.NewWithdrawAdProgressDialog
import com.b.w.mobile.ui.core.wallet.NewWithdrawSuccessDialog
import com.b.w.mobile.ui.core.wallet.WalletFragment
import com.b.w.mobile.ui.core.wallet.WithdrawAdProgressDialog
import com.b.w.mobile.ui.core.wallet.WithdrawSuccessV2Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Branches are tested from top to bottom. A scene that matches none of them gets
 * AdNoviceDLoadingDialog, the same class the fourth key produces.
 */
fun createAdLoadingDialog(): BaseDialog<*> {
    return when (readRewardScene()) {
        StringDecoder.decode("", "") -> AdLoadingDialog()
        StringDecoder.decode("", "") -> AdNoviceBLoadingDialog()
        StringDecoder.decode("", "") -> AdNoviceCLoadingDialog()
        StringDecoder.decode("", "") -> AdNoviceDLoadingDialog()
        StringDecoder.decode("", "") -> AdNoviceELoadingDialog()
        StringDecoder.decode("", "") -> AdNoviceGLoadingDialog()
        else -> AdNoviceDLoadingDialog()
    }
}

/**
 * The choice depends on the stage, not the scene. One key yields AgainRewardDialog, and every
 * other stage yields the B variant. coinNum and taskPosition are passed unchanged to whichever
 * newInstance is called.
 */
fun createAgainRewardDialog(coinNum: Int, taskPosition: String? = null): BaseRPDialog<*> {
    return if (readRewardStage() == StringDecoder.decode("", "")) {
        AgainRewardDialog.newInstance(coinNum, taskPosition)
    } else {
        AgainRewardBDialog.newInstance(coinNum, taskPosition)
    }
}

/** The coin reward dialog for this many coins (= [createAgainRewardDialog]). */
fun Int.createCoinRewardDialog(): BaseRPDialog<*> = createAgainRewardDialog(this)

/**
 * Same stage split as createAgainRewardDialog; taskPosition and the novice flag are forwarded
 * unchanged to the chosen dialog's newInstance.
 */
fun createCommonProgressDialog(taskPosition: String, novice: Boolean = false): BaseRPDialog<*> {
    return if (readRewardStage() == StringDecoder.decode("", "")) {
        CommonProgressRPDialog.newInstance(taskPosition, novice)
    } else {
        CommonProgressRPBDialog.newInstance(taskPosition, novice)
    }
}

/**
 * The first three scene keys all produce the same WithdrawAdProgressDialog. Only the fourth key
 * picks the C variant, and unmatched scenes get NewWithdrawAdProgressDialog.
 */
fun createWithdrawAdProgressDialog(): BaseDialog<*> {
    return when (readRewardScene()) {
        StringDecoder.decode("", "") -> WithdrawAdProgressDialog()
        StringDecoder.decode("", "") -> WithdrawAdProgressDialog()
        StringDecoder.decode("", "") -> WithdrawAdProgressDialog()
        StringDecoder.decode("", "") -> CWithdrawAdProgressDialog()
        else -> NewWithdrawAdProgressDialog()
    }
}

/**
 * Unlike the other factories, this one reads no group and returns the default variant on every
 * call.
 */
fun createDefaultWithdrawAdProgressDialog(): BaseDialog<*> {
    return DefaultWithdrawAdProgressDialog()
}

/**
 * The first branch passes false to NoviceRewardDialogV2.newInstance, while showAccountDialog
 * passes true for the same class.
 */
fun createNoviceRewardDialog(): BaseDialog<*> {
    return when (readRewardScene()) {
        StringDecoder.decode("", "") -> NoviceRewardDialogV2.newInstance(false)
        StringDecoder.decode("", "") -> NoviceBRewardDialog()
        StringDecoder.decode("", "") -> NoviceCRewardDialog()
        StringDecoder.decode("", "") -> NoviceDRewardDialog()
        StringDecoder.decode("", "") -> NoviceERewardDialog()
        StringDecoder.decode("", "") -> NoviceGGuideDialog()
        else -> {
            // For an unmatched scene, the app's package name, read from the application context,
            // decides between the Wifi variant and NoviceDRewardDialog.
            val packageName = AppContext.appContext.packageName
            if (packageName == StringDecoder.decode("", "")) {
                WifiNoviceRewardDialog()
            } else {
                NoviceDRewardDialog()
            }
        }
    }
}

fun createSignInDialog(): BaseDialog<*> {
    return SignInDialog()
}

/**
 * cashNum may be null and is forwarded unchanged. As in createWithdrawAdProgressDialog, the first
 * three keys share one dialog class and the fourth key picks the C variant.
 */
fun createWithdrawSuccessDialog(cashNum: String?): BaseDialog<*> {
    return when (readRewardScene()) {
        StringDecoder.decode("", "") -> WithdrawSuccessV2Dialog.newInstance(cashNum)
        StringDecoder.decode("", "") -> WithdrawSuccessV2Dialog.newInstance(cashNum)
        StringDecoder.decode("", "") -> WithdrawSuccessV2Dialog.newInstance(cashNum)
        StringDecoder.decode("", "") -> CWithdrawSuccessDialog.newInstance(cashNum)
        else -> NewWithdrawSuccessDialog.newInstance(cashNum)
    }
}

/**
 * Converts dp to pixels by multiplying by the display density and adding 0.5 before toInt
 * truncates, which rounds non-negative results to the nearest pixel. For example, 10 dp at density
 * 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
 */
fun Context.dpToPx(scale: Float): Int {
    return (scale * resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * Refreshes the config store before asking GroupStore for its current group. Scene, stage,
 * loading, withdraw, novice, wallet and the other reads all follow these same two steps.
 */
fun readRewardScene(): String? {
    ConfigStore.getInstance().refresh()
    return GroupStore.current()
}

/**
 * Read exactly as readRewardScene is; only the callers differ, with the stage deciding the
 * again-reward, progress and tip variants.
 */
fun readRewardStage(): String? {
    ConfigStore.getInstance().refresh()
    return GroupStore.current()
}

/** The reward stage under the name the ad reporter uses (= [readRewardStage]). */
fun readRewardLevel(): String? = readRewardStage()

/**
 * Same refresh-then-read as readRewardScene.
 */
fun readLoadingScene(): String? {
    ConfigStore.getInstance().refresh()
    return GroupStore.current()
}

fun readWithdrawScene(): String? {
    ConfigStore.getInstance().refresh()
    return GroupStore.current()
}

fun readNoviceScene(): String? {
    ConfigStore.getInstance().refresh()
    return GroupStore.current()
}

/**
 * Waits one second on the main thread, adds an inflated tip to the decor view, and hides it three
 * seconds later. The coroutine runs in GlobalScope, so it is not cancelled when the activity
 * finishes.
 */
fun showNoviceRewardTip(activity: Activity) {
    GlobalScope.launch(Dispatchers.Main) {
        delay(1000)

        val window = activity.window
        val rootView = window.decorView
        // Only a FrameLayout decor view accepts the FrameLayout.LayoutParams built below; any
        // other root skips the tip without notice.
        if (rootView !is FrameLayout) {
            return@launch
        }

        // runCatching discards any exception from inflation, sizing or addView, so a failed tip
        // never reaches the caller.
        runCatching {
            val binding = LayoutNoviceRewardTipNewBinding.inflate(LayoutInflater.from(activity))
            // Width, height and top margin come from dimension resources. getDimension returns
            // pixels as a float, which toInt truncates.
            binding.root.layoutParams = FrameLayout.LayoutParams(
                activity.resources.getDimension(R.dimen.D2rrrrD999r).toInt(),
                activity.resources.getDimension(R.dimen.Cqqqq4469Cq).toInt()
            ).let {
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.topMargin = activity.resources.getDimension(R.dimen.Cw34wwwC6w).toInt()
                it
            }
            rootView.addView(binding.root)

            // Keeps the tip visible for three seconds, which ends about four seconds after the
            // call.
            delay(3000)

            runCatching {
                // Hiding is wrapped on its own so that a failure at this step is also ignored.
                binding.root.gone()
            }
        }
    }
}

/**
 * Uses the same timing as showNoviceRewardTip, but the stage decides which tip appears. One stage
 * key gets a TextView built in code, and any other stage gets the inflated reward-tip layout.
 */
fun showRewardTip(activity: Activity) {
    GlobalScope.launch(Dispatchers.Main) {
        delay(1000)

        val window = activity.window
        val rootView = window.decorView
        if (rootView !is FrameLayout) {
            return@launch
        }

        // This branch returns by itself, so the layout path below runs only for other stages. Here
        // only the hiding step is inside runCatching.
        if (readRewardStage() == StringDecoder.decode("", "")) {
            val here = TextView(activity).apply {
                // Sizes are given in dp and converted through dpToPx: 246 by 67 dp, centred
                // horizontally, 100 dp from the top.
                layoutParams = FrameLayout.LayoutParams(activity.dpToPx(246f), activity.dpToPx(67f))
                    .let {
                        it.gravity = Gravity.CENTER_HORIZONTAL
                        it.topMargin = activity.dpToPx(100f)
                        it
                    }
                val padding = activity.dpToPx(10f)
                setPadding(padding, padding, padding, padding)
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                setTextColor(-1)
                gravity = Gravity.CENTER
                textSize = 16f
                text = StringDecoder.decode("", "")
                compoundDrawablePadding = padding
                // Places the icon on the left at its intrinsic size, spaced from the text by the
                // same 10 dp used for padding.
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.G520dddGdd5, 0, 0, 0)
                setBackgroundResource(R.drawable.A5d904Adddd)
                visibility = View.VISIBLE
            }
            rootView.addView(here)
            delay(3000)
            runCatching { here.gone() }
            return@launch
        }

        // Mirrors showNoviceRewardTip with LayoutRewardTipNewBinding and the same three dimension
        // resources.
        runCatching {
            val binding = LayoutRewardTipNewBinding.inflate(LayoutInflater.from(activity))
            binding.root.layoutParams = FrameLayout.LayoutParams(
                activity.resources.getDimension(R.dimen.D2rrrrD999r).toInt(),
                activity.resources.getDimension(R.dimen.Cqqqq4469Cq).toInt()
            ).let {
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.topMargin = activity.resources.getDimension(R.dimen.Cw34wwwC6w).toInt()
                it
            }
            rootView.addView(binding.root)

            delay(3000)

            runCatching {
                binding.root.gone()
            }
        }
    }
}

/**
 * Preloads ads by id according to the scene group, then shows the novice reward dialog with the
 * given close listener attached.
 */
fun showRewardDialog(
    fragmentManager: FragmentManager,
    activity: FragmentActivity,
    adView: ViewGroup,
    onDialogCloseDismissListener: ActionCallback? = null
) {
    when (readRewardScene()) {
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "") -> {
            // The first three scene keys preload ids 2001 and 1022 before showing the dialog.
            AdManager.instance.preload(2001)
            AdManager.instance.preload(1022)
            // Launching in the activity's lifecycleScope ties the show to that scope, so it does
            // not run once the scope has been cancelled.
            activity.lifecycleScope.launch {
                createNoviceRewardDialog().apply {
                    setCloseListener(onDialogCloseDismissListener)
                }.show(
                    fragmentManager, StringDecoder.decode("", "")
                )
            }
        }

        StringDecoder.decode("", ""),
        StringDecoder.decode("", "") -> {
            // These two keys preload only id 2002.
            AdManager.instance.preload(2002)
            activity.lifecycleScope.launch {
                createNoviceRewardDialog().apply {
                    setCloseListener(onDialogCloseDismissListener)
                }.show(
                    fragmentManager, StringDecoder.decode("", "")
                )
            }
        }

        else -> {
            AdManager.instance.preload(2001)
            AdManager.instance.preload(1022)
            // Unmatched scenes preload the same ids as the first group but call show directly,
            // outside any coroutine.
            createNoviceRewardDialog().apply {
                setCloseListener(onDialogCloseDismissListener)
            }.show(
                fragmentManager, StringDecoder.decode("", "")
            )
        }
    }
}

/**
 * Routes to the account view for the scene. One key reuses NoviceRewardDialogV2 with true, two
 * keys start NoviceRedPackRewardActivity instead of showing a dialog, and the rest pick an account
 * dialog, with NoviceRewardAccountDialog as the fallback.
 */
fun showAccountDialog(activity: FragmentActivity) {
    when (readRewardScene()) {
        StringDecoder.decode("", "") -> {
            NoviceRewardDialogV2.newInstance(true).show(
                activity.supportFragmentManager, StringDecoder.decode("", "")
            )
        }

        StringDecoder.decode("", ""),
        StringDecoder.decode("", "") -> {
            // This is the only branch that opens an activity; the given activity serves as the
            // Context for the explicit Intent.
            activity.startActivity(
                Intent(activity, NoviceRedPackRewardActivity::class.java)
            )
        }

        StringDecoder.decode("", "") -> {
            NoviceRewardAccountDialog().show(
                activity.supportFragmentManager, StringDecoder.decode("", "")
            )
        }

        StringDecoder.decode("", "") -> {
            NoviceERewardAccountDialog().show(
                activity.supportFragmentManager, StringDecoder.decode("", "")
            )
        }

        StringDecoder.decode("", "") -> {
            NoviceGRewardAccountDialog().show(
                activity.supportFragmentManager, StringDecoder.decode("", "")
            )
        }

        else -> {
            NoviceRewardAccountDialog().show(
                activity.supportFragmentManager, StringDecoder.decode("", "")
            )
        }
    }
}

///////////////////////////////////////////////////////////////////////////
// 钱包页面
///////////////////////////////////////////////////////////////////////////

fun readWalletScene(): String? {
    // The wallet scene is read from the same source as the reward reads.
    ConfigStore.getInstance().refresh()
    return GroupStore.current()
}

/**
 * isNovice reaches only WalletFragment, which the first three keys share. The D and C variants are
 * built without it, and unmatched scenes get DWalletFragment.
 */
fun createWalletFragment(isNovice: Boolean = false): BaseDialog<*> {
    return when (readWalletScene()) {
        StringDecoder.decode("", "") -> WalletFragment.newInstance(isNovice)
        StringDecoder.decode("", "") -> WalletFragment.newInstance(isNovice)
        StringDecoder.decode("", "") -> WalletFragment.newInstance(isNovice)
        StringDecoder.decode("", "") -> DWalletFragment()
        StringDecoder.decode("", "") -> CWalletFragment()
        else -> DWalletFragment()
    }
}

/**
 * Same refresh-then-read as the other read functions.
 */
fun readSignInScene(): String? {
    ConfigStore.getInstance().refresh()
    return GroupStore.current()
}

fun readAccountScene(): String? {
    ConfigStore.getInstance().refresh()
    return GroupStore.current()
}

fun readTaskScene(): String? {
    ConfigStore.getInstance().refresh()
    return GroupStore.current()
}

/**
 * Each of these reads repeats the refresh, so calling several in a row refreshes the config once
 * per call.
 */
fun readHomeScene(): String? {
    ConfigStore.getInstance().refresh()
    return GroupStore.current()
}

/** The account ("credited") screen, as called from the novice dialogs: `activity?.showAccountDialog()`. */
@JvmName("showAccountDialogAlias") fun FragmentActivity.showAccountDialog() = showAccountDialog(this)

/** The coin reward dialog under the name most callers use: the again-reward dialog of the current stage. */
fun createRewardDialog(coinNum: Int, taskPosition: String? = null): BaseRPDialog<*> =
    createAgainRewardDialog(coinNum, taskPosition)

/** Same, for the callers that name the argument `coins`. */
fun createRewardDialog(coins: Int): BaseRPDialog<*> = createAgainRewardDialog(coins)

/** The cash variant (lucky-draw prizes pass the cash amount as text): the withdraw-success dialog. */
fun createRewardDialog(cashNum: String?): BaseDialog<*> = createWithdrawSuccessDialog(cashNum)
