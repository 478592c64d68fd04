/*
 * Shows a full-screen exit dialog that cannot be cancelled and offers three choices: watch an ad,
 * go to the launcher home screen, or close once the close button appears. initViews starts the
 * entrance and pulse animations, wires the buttons and subscribes to TaskInfo events on the
 * application-scope FlowBusCore. The dialog is both the load callback and the interaction listener
 * for the watch-ad ad: onAdLoaded shows the ad in adContainer, and onAdPriceReported reports the
 * reward. Clicking that ad may store a second slot in slotId, which a later matching TaskInfo
 * event uses to show one more ad before the coin reward dialog.
 */
package neo.android.ctscroge.tjb.main

import ad.core.AdEventListener as AdInteractionListener
import ad.core.AdPresenter
import app.error.AdErrors as AdError
import adload.AdManager
import adload.AdLoadCallback as AdRequestCallback
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogHelper
import event.AdRewardEvent
import app.size.AdSizeHelper
import app.config2.TaskConfig as TaskCountManager
import app.task.reward.TaskInfo
import app.strings.StringDecoder
import app.toast.ToastUtil
import app.toast.toastMsg
import app.util.AppContextHolder
import app.util3.gone as hideView
import app.util3.visible as showView
import app.view.WindowHelper
import com.b.w.mob.ui.home.databinding.DialogQuitHintBinding
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createCoinRewardDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 退出应用时弹出的对话框
 */
class QuitHintDialog : BaseDialog<DialogQuitHintBinding>(), AdRequestCallback, AdInteractionListener {

    /**
     * Set only in onAdClicked and never reset, so a slot picked by one click stays for every later
     * TaskInfo event; null means the coin dialog opens without an extra ad.
     */
    private var slotId: Int? = null

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Zero means the screen behind the window is not dimmed.
     */
    override fun getDimAmount(): Float {
        return 0f
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogQuitHintBinding {
        return DialogQuitHintBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Requests slot 2000 as the dialog opens; onWatchAdClick later loads the same slot with
        // this dialog as the callback.
        AdManager.getInstance().requestAd(2000)
        // With both flags off, neither outside taps nor the back key close the dialog, so it
        // leaves only through its buttons or the reward flow.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // 使用缩放和淡入动画
        val animator = ValueAnimator.ofFloat(0.8f, 1.1f, 1f).apply {
            // The value runs 0.8 → 1.1 → 1 over 500 ms, overshooting before it settles, and
            // scaleAndFadeIn applies it to the content.
            addUpdateListener { animation ->
                scaleAndFadeIn(animation)
            }
            duration = 500 // 动画时长
        }
        animator.start()

        // 开启呼吸式闪动效果
        lifecycleScope.launch {
            // Waits for the 500 ms entrance to finish; the coroutine belongs to lifecycleScope, so
            // it stops when the dialog is destroyed.
            delay(500)
            val pulseAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                // 脉冲动画参数在每次更新时设置
                addUpdateListener { animation ->
                    val scale = animation.animatedValue as Float
                    binding.watchAdButton.scaleX = scale
                    binding.watchAdButton.scaleY = scale
                    duration = 800 // 脉冲动画时长
                    interpolator = LinearInterpolator() // 设置为线性插值器
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    startDelay = 300 // 延迟启动
                }
            }
            pulseAnimator.start()
            // The close button appears about 3.5 s after initViews: 500 ms plus 3000 ms.
            delay(3000)
            binding.closeButton.showView()
        }

        // 设置按钮点击事件
        binding.watchAdButton.setOnClickListener { onWatchAdClick(it) }
        binding.homeButton.setOnClickListener { onHomeClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }

        // 监听广告奖励事件
        val onTaskInfo: (TaskInfo) -> Unit = { taskInfo ->
            if (taskInfo.taskPosition == StringDecoder.decode("", "")) {
                // An extra ad plays first only when onAdClicked picked a slot and isAdReadyForSize
                // reports it ready; otherwise the coin dialog opens right away.
                if (slotId != null && AdManager.getInstance().isAdReadyForSize(slotId!!, 0, 0)) {
                    AdManager.getInstance()
                        .loadAd(
                            slotId!!,
                            callback = object : AdRequestCallback {
                                override fun onAdLoaded(adFlyweight: AdPresenter) {
                                    adFlyweight.show(
                                        requireActivity(),
                                        binding.adContainer,
                                        object : AdInteractionListener {
                                            override fun onAdShown() {}
                                            override fun onAdClicked() {}
                                            override fun onAdError(adError: AdError) {}
                                            override fun onAdPriceReported(
                                                uuid: String,
                                                slotId: Int,
                                                platformId: Int,
                                                adId: String,
                                                price: Long,
                                                adActivityTime: Long,
                                                requestId: String
                                            ) {
                                                // The coin dialog waits for this ad's price report,
                                                // not for the ad to show, and uses the reward value
                                                // captured from the event.
                                                showCoinDialog(taskInfo.taskRewardValue)
                                            }
                                        }
                                    )
                                }
                                override fun onAdFailed() {}
                            },
                            coroutineScope = lifecycleScope
                        )
                } else {
                    showCoinDialog(taskInfo.taskRewardValue)
                }
            }
        }
        // Events are keyed by TaskInfo's fully qualified class name, and the observer is bound to
        // this dialog's lifecycle at the STARTED state on the immediate main dispatcher.
        val eventName = TaskInfo::class.java.name
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(this, eventName, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false, onTaskInfo)
    }

    /**
     * launchWhenResumed holds the body until the dialog is resumed. The coin dialog goes on the
     * activity's fragment manager, so it stays after this dialog closes, and the close at the end
     * runs the 300 ms fade-out.
     */
    private fun showCoinDialog(coinNum: Int) {
        // 使用 lifecycleScope 监听页面的生命周期
        lifecycleScope.launchWhenResumed {
            // 清空已有的对话框实例
            // 获取金币奖励对话框实例
            val dialog = coinNum.createCoinRewardDialog()
            // 显示金币奖励对话框
            val supportFragmentManager = requireActivity().supportFragmentManager
            DialogHelper.showDialog(
                "",
                "", supportFragmentManager,
                "", "", dialog, supportFragmentManager
            )
            // 通知 Activity 隐藏
            notifyActivityHide()
            // 关闭当前对话框
            dismissAllowingStateLoss()
        }
    }

    /**
     * Alpha takes the scale value as well, so at 0.8 the content is 80% of its size and 80%
     * opaque.
     */
    private fun scaleAndFadeIn(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        binding.content.scaleX = scale
        binding.content.scaleY = scale
        binding.content.alpha = scale
    }

    /**
     * Used by the exit animation, where the value goes from 1 to 0 and shrinks and fades the
     * content together until it vanishes.
     */
    private fun scaleAndFadeOut(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        binding.content.scaleX = scale
        binding.content.scaleY = scale
        binding.content.alpha = scale
    }

    private fun onWatchAdClick(view: View) {
        // This dialog is the callback, so the result arrives in onAdLoaded or onAdFailed below.
        AdManager.getInstance().loadAd(2000, callback = this, coroutineScope = lifecycleScope)
    }

    private fun onHomeClick(view: View) {
        // Calls the base dismiss directly and skips the fade-out override, so the dialog closes at
        // once before the home screen starts.
        super.dismissAllowingStateLoss()
        Intent(Intent.ACTION_MAIN).apply {
            // NEW_TASK is needed because the intent is started from the application context, not
            // from an activity.
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 添加 FLAG_ACTIVITY_NEW_TASK 标志
            addCategory(Intent.CATEGORY_HOME)
        }.also { AppContextHolder.appContext!!.startActivity(it) }
    }

    private fun onCloseClick(view: View) {
        // Hiding the button first stops a second tap during the 300 ms fade-out.
        binding.closeButton.hideView()
        dismissAllowingStateLoss()
    }

    // 先播放缩小淡出动画，结束后再真正关闭
    override fun dismissAllowingStateLoss() {
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.addUpdateListener { animation ->
            scaleAndFadeOut(animation)
        }
        animator.duration = 300
        // Only the end of the animation does the real dismissal through the base class, so the
        // content stays visible while it fades.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                super@QuitHintDialog.dismissAllowingStateLoss()
            }

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()
    }


    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so fullscreen mode comes back each time the dialog resumes.
        WindowHelper.setFullscreen(requireActivity(),true)
    }

    override fun onAdShown() {
    }

    override fun onAdClicked() {
        val activity = activity
        activity?.let {
            // Requests slot 1040 sized for this activity, passing a dimension resource's pixel
            // value truncated to Int.
            AdManager.getInstance().requestAd(
                1040,
                AdSizeHelper.getAdSize(activity),
                resources.getDimension(2131100018).toInt()
            )
            // One roll of 1..5: 1 picks 1030, 5 picks 1020, and 2 to 4 leave slotId as it was, so
            // a first click sets it with a chance of 2 in 5.
            when ((1..5).random()) {
                1 -> slotId = 1030
                5 -> slotId = 1020
            }
            if (slotId != null) {
                AdManager.getInstance().requestAd(slotId!!)
            }
        }
    }

    /**
     * Shows a toast and notifies the activity, but this dialog stays open; onAdFailed behaves the
     * same way.
     */
    override fun onAdError(adError: AdError) {
        val msg = StringDecoder.decode("", "")
        ToastUtil.showToast(msg)
        notifyActivityHide()
    }

    override fun onAdFailed() {
        val msg = StringDecoder.decode("", "")
        ToastUtil.showToast(msg)
        notifyActivityHide()
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        // The activity is notified before the ad shows in adContainer, and this dialog receives
        // the ad's events.
        notifyActivityHide()
        adFlyweight.show(requireActivity(),binding.adContainer,this)
    }

    override fun onAdPriceReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        StringDecoder.decode("", "").toastMsg()

        // Reports the reward with the ad's price details; requestId is not passed into
        // AdRewardEvent.
        TaskCountManager.reportTask(
            StringDecoder.decode("", ""),
            AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
    }
}
