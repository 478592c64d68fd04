/*
 * Shows the signed-in user's avatar and nickname, a flipping row of labels, an animated day count
 * with a progress bar, and the day tasks grouped by type, each fed by a flow collected while the
 * activity is resumed. Task rows call back into this activity through TaskListener. onTaskDue
 * either starts a WeChat login or loads an ad whose price report advances the task, saves it and
 * shows a dialog. onTaskChanged marks a task's reward as received. Database writes run on
 * Dispatchers.IO, while on-screen changes to the same task objects are shown at once through
 * notifyDataSetChanged. A login result from the app-wide event bus raises stored progress up to
 * the current day.
 */
package com.b.w.mob.ui.brivelin

import account.AuthCallback
import app.login.UserManager
import app.error.AdErrors
import adload.AdManager
import adload.AdLoadCallback as ContinuationAdCallback
import ad.core.AdEventListener as AdEventCallback
import ad.core.AdPresenter
import ad.core.AdParamChecks
import android.animation.ValueAnimator
import kotlin.math.roundToInt
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import db.BriveLinTask
import app.db.dao.PrepopulatedDbLoader
import db.TaskJsonMapper
import flipper.TextFlipperAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util3.Toaster
import adload.AdLoadCallback as AdLoadListener
import novice.NoviceProgress
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import app.view.WindowHelper.setFullscreen
import sound.SoundPlayer
import app.strings.StringDecoder
import app.tracking.EventTracker
import wechat.LoginAuthEvent
import wechat.login.WechatLogin

/**
 * The activity is its own TaskListener: it passes itself as the third argument to BriveLinAdapter,
 * so row actions come back to onTaskDue and onTaskChanged.
 */
class BriveLinActivity : BaseActivity(), brivelin.TaskListener {

    private val viewModelLazy = viewModels<BriveLinViewModel>()

    /**
     * A synchronized lazy inflates the binding once, so every getViewBinding call in this class
     * returns the same views.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { com.b.w.mob.ui.brivelin.databinding.ActivityBriveLinBinding.inflate(layoutInflater) }

    /**
     * NoviceProgress.elapsedDays is read only when the adapter is first used, so the adapter keeps
     * that value for the rest of the activity's life.
     */
    private val adapterLazy = lazy { BriveLinAdapter(this, NoviceProgress.elapsedDays, this) }

    private val stepAdapterLazy = lazy { BriveLinStepAdapter(this) }

    override fun getPageName(): String =
        StringDecoder.decode("", "")

    override fun getViewModel(): BriveLinViewModel = viewModelLazy.value

    override fun getViewBinding(): com.b.w.mob.ui.brivelin.databinding.ActivityBriveLinBinding =
        bindingLazy.value

    private val adapter get() = adapterLazy.value

    private val stepAdapter get() = stepAdapterLazy.value

    override fun initViews() {
        setFullscreen(this, false)

        val avatarView = getViewBinding().avatar
        // When userInfoState holds null, avatarUrl is null and is still handed to the request. The
        // nickname line below falls back to empty text through orEmpty.
        val avatarUrl = UserManager.userInfoState.value?.avatar
        val pictureLoader = Coil.imageLoader(avatarView.context)
        val requestBuilder = ImageRequest.Builder(avatarView.context)
        requestBuilder.data(avatarUrl)
        // target returns the same builder, so the circle-crop transformation and build apply to
        // this request.
        val targetBuilder = requestBuilder.target(avatarView)
        targetBuilder.transformations(CircleCropTransformation())
        pictureLoader.enqueue(targetBuilder.build())

        getViewBinding().nickname.text = UserManager.userInfoState.value?.nickname.orEmpty()

        getViewBinding().backButton.setOnClickListener { finish() }

        getViewBinding().recyclerView.adapter = stepAdapter

        // Turning off nested scrolling on listView keeps it out of nested-scroll handling with its
        // parent.
        getViewBinding().listView.isNestedScrollingEnabled = false
        getViewBinding().listView.adapter = adapter

        // launchWhenResumed pauses collection while the activity is not resumed. Each emission
        // builds a new flipper adapter and restarts flipping, replacing the previous set.
        lifecycleScope.launchWhenResumed {
            getViewModel().labelsFlow
                .collect { labels ->
                    val flipperAdapter = TextFlipperAdapter<String>(this@BriveLinActivity)
                    // Each label is used as the format argument of string R.string.AAr34rrrr1.
                    flipperAdapter.setItems(labels.map { getString(R.string.AAr34rrrr1, it) })
                    getViewBinding().flipper.setAdapter(flipperAdapter)
                    getViewBinding().flipper.startFlipping()
                }
        }

        lifecycleScope.launchWhenResumed {
            PrepopulatedDbLoader.database
                .briveLinDayTaskDao()
                .observeCompletedTaskReward(
                    NoviceProgress.dayMode,
                )
                .collect {
                    // The animation starts from the number currently shown. toInt throws on
                    // non-integer text, so dayCount must always hold an integer string.
                    val currentValue = getViewBinding().dayCount.text.toString().toInt()
                    val dayCountView = getViewBinding().dayCount
                    // A null reward from the query is treated as 0. For example, with 3 shown and
                    // 7 emitted, the text counts from 3 to 7 over 500 ms.
                    val target: Number = it ?: 0

                    ValueAnimator.ofFloat(currentValue.toFloat(), target.toFloat())
                        .setDuration(500L)
                        .apply {
                            val pattern = StringDecoder.decode("", "") +
                                StringDecoder.decode(if (target is Float) "" else "", "") + "f"

                            interpolator = AccelerateInterpolator()

                            // The float value is rounded for display, so an animated 4.6 shows as
                            // 5.
                            addUpdateListener { animator ->
                                dayCountView.text = (animator.animatedValue as Float).roundToInt().toString()
                            }

                            start()
                        }

                    // A second animator runs over the same integer range for the progress bar.
                    // Integer division by 10 moves the bar one step per ten units, so a value of
                    // 35 sets progress 3.
                    ValueAnimator.ofInt(currentValue, it ?: 0).apply {
                        addUpdateListener { animator ->
                            getViewBinding().progressBar.progress = animator.animatedValue as Int / 10
                        }

                        interpolator = LinearInterpolator()

                        setDuration(500L)
                    }.also { valueAnimator ->
                        valueAnimator.start()
                    }
                }
        }

        // Every emission regroups the whole list and replaces the adapter's items. Entries are
        // ordered by the first appearance of each taskType.
        lifecycleScope.launchWhenResumed {
            PrepopulatedDbLoader.database
                .briveLinDayTaskDao()
                .observeByDayMode(
                    NoviceProgress.dayMode,
                )
                .collect { list ->
                    // Group the tasks by type, keeping the order in which each type first appears
                    val tasksByType = LinkedHashMap<Int, MutableList<BriveLinTask>>()
                    for (task in list) {
                        if (tasksByType[task.taskType] == null) {
                            tasksByType[task.taskType] = ArrayList()
                        }
                        tasksByType[task.taskType]!!.add(task)
                    }
                    adapter.updateItems(tasksByType.entries.toList(), true)
                }
        }

        // Runs once per initViews call. Stored progress is raised up to elapsedDays for dayMode
        // only when BriveLinSettings.isPromptShown() returns true.
        lifecycleScope.launch(Dispatchers.IO) {
            if (brivelin.BriveLinSettings.isPromptShown()) {
                PrepopulatedDbLoader.database
                    .briveLinDayTaskDao()
                    .updateProgressUpToDay(
                        NoviceProgress.dayMode,
                        NoviceProgress.elapsedDays,
                    )
            }
        }

        // Listens for LoginAuthEvent, keyed by its class name, on the application-scoped bus.
        // Events are delivered from the CREATED state onward on the immediate main dispatcher.
        val eventBus = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        eventBus.observeEvent(
            this,
            LoginAuthEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { event: LoginAuthEvent ->
            WechatLogin.handleAuthResult(
                this,
                event,
                object : AuthCallback {
                    // After a successful login, the loading dialog closes, a toast appears, and
                    // the same progress update as at startup runs on IO.
                    override fun onSuccess() {
                        dismissLoadingDialog()
                        Toaster.showToast(StringDecoder.decode("", ""))
                        lifecycleScope.launch(Dispatchers.IO) {
                            PrepopulatedDbLoader.database
                                .briveLinDayTaskDao()
                                .updateProgressUpToDay(
                                    NoviceProgress.dayMode,
                                    NoviceProgress.elapsedDays,
                                )
                        }
                    }

                    // A failed login only closes the loading dialog and shows a toast, so stored
                    // progress stays unchanged.
                    override fun onFailure() {
                        dismissLoadingDialog()
                        Toaster.showToast(StringDecoder.decode("", ""))
                    }

                    override fun onCancel() = Unit

                    override fun onStart() = Unit
                },
            )
        }
    }

    override fun onTaskDue(task: BriveLinTask, overdue: Boolean) {
        // 上报统计
        val eventParams = mutableMapOf<String, String>()

        // Every key of the task's JSON form is copied into the event parameters as a string, so
        // the report carries the task's fields.
        val taskJson = TaskJsonMapper.toJson(task)
        taskJson.keys().iterator().forEach {
            eventParams[it] = taskJson.get(it).toString()
        }

        // The event name depends on the overdue flag.
        EventTracker.reportEvent(StringDecoder.decode(if (overdue) "" else "", ""), params = eventParams)

        // An overdue task always takes branch 2, the ad. Otherwise a locked task takes branch 1,
        // the WeChat login, and an unlocked task takes branch 2. For example, overdue false with
        // lockStatus true gives 1.
        when ((if (task.lockStatus) 1 else 2).takeUnless { overdue } ?: 2) {
            1 -> WechatLogin.login(this)
            2 -> {
                // The loading dialog shown here is dismissed on both load outcomes, and again when
                // a price is reported.
                showLoadingWithResId(com.b.w.mobile.ui.core.R.string.ArrAr2r162r)
                // The ad load is tied to lifecycleScope.
                AdManager.getInstance().loadAd(2000, listener = object : ContinuationAdCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        dismissLoadingDialog()

                        adFlyweight.show(
                            this@BriveLinActivity,
                            getViewBinding().root,
                            object : AdEventCallback {
                                // The task advances when the ad reports its price, not in
                                // onAdShown, which does nothing.
                                override fun onAdPriceReported(
                                    uuid: String,
                                    slotId: Int,
                                    platformId: Int,
                                    adId: String,
                                    price: Long,
                                    adActivityTime: Long,
                                    requestId: String,
                                ) {
                                    AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)

                                    dismissLoadingDialog()

                                    // For a task whose type equals dayMode, once progress is
                                    // within three of the total, the call goes to
                                    // NoviceProgress.reportTaskDone and the task is neither
                                    // incremented nor saved. For example, with a total of 10, a
                                    // current value of 7 returns here, while 6 goes on to 7.
                                    if (task.taskType == NoviceProgress.dayMode && task.taskProgressCurrent >= task.taskProgressTotal - 3) {
                                        NoviceProgress.reportTaskDone()

                                        return
                                    }

                                    // The task is changed in place. It is the same object the
                                    // adapter shows, so notifyDataSetChanged displays the new
                                    // count before the IO write finishes.
                                    task.taskProgressCurrent += 1

                                    // A different sound plays when this step completes the task,
                                    // for example going from 9 to 10 of 10.
                                    if (task.taskProgressCurrent == task.taskProgressTotal) {
                                        SoundPlayer.play(com.b.w.mobile.ui.core.R.raw.Ab108bA1bbb)
                                    } else {
                                        SoundPlayer.play(com.b.w.mobile.ui.core.R.raw.AaaaAaa9761)
                                    }

                                    lifecycleScope.launch(Dispatchers.IO) {
                                        PrepopulatedDbLoader.database.briveLinDayTaskDao().updateTask(task)
                                    }

                                    adapter.notifyDataSetChanged()

                                    // The dialog receives the remaining steps, for example 2 when
                                    // the task stands at 8 of 10, together with the task's reward.
                                    TaskConductDialog
                                        .newInstance(task.taskProgressTotal - task.taskProgressCurrent, task.taskReward)
                                        .show(supportFragmentManager, StringDecoder.decode("", ""))
                                }

                                override fun onAdShown() = Unit

                                override fun onAdClicked() = Unit

                                override fun onAdError(adError: AdErrors) = Unit
                            },
                        )
                    }

                    // A failed load closes the loading dialog and shows a toast, and the task is
                    // left unchanged.
                    override fun onAdFailed() {
                        dismissLoadingDialog()

                        Toaster.showToast(StringDecoder.decode("", ""))
                    }
                }, scope = lifecycleScope)
            }
        }
    }

    override fun onTaskChanged(task: BriveLinTask) {
        // 上报统计
        val eventParams = mutableMapOf<String, String>()

        val taskJson = TaskJsonMapper.toJson(task)
        taskJson.keys().iterator().forEach {
            eventParams[it] = taskJson.get(it).toString()
        }

        EventTracker.reportEvent(StringDecoder.decode("", ""), params = eventParams)

        // The received flag is set on the shared object first, so the redraw below shows it before
        // the database write completes.
        task.taskReceive = true

        lifecycleScope.launch(Dispatchers.IO) {
            PrepopulatedDbLoader.database.briveLinDayTaskDao().updateTask(task)
        }

        adapter.notifyDataSetChanged()

        // The dialog shows the task's reward, and the sound plays after the dialog is shown.
        TaskReceivedDialog
            .newInstance(task.taskReward)
            .show(supportFragmentManager, StringDecoder.decode("", ""))

        SoundPlayer.play(com.b.w.mobile.ui.core.R.raw.AAj6jjjj768)
    }
}
