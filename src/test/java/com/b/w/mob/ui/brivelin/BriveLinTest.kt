package com.b.w.mob.ui.brivelin

import ad.core.AdTestSupport
import ad.core.AdTestSupport.entry
import ad.core.AdTestSupport.slot
import ad.core.AdTestSupport.strategy
import android.os.Looper
import android.view.View
import android.widget.TextView
import api.response.FlagValue
import app.ads3.FirstTaskManager
import app.login.ServerTest
import app.login.ServerTestSupport
import com.b.w.mob.ui.home.boundItem
import com.b.w.mob.ui.home.closeMain
import com.b.w.mob.ui.home.settle
import com.b.w.mob.ui.home.shown
import com.b.w.mob.ui.home.startMain
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BriveLinTest : ServerTest() {
    @Before fun firstStart() = FirstTaskManager.deactivate()

    @After fun done() = closeMain()

    @Test
    fun aPickedPlansTasksAdvanceByRewardAdAndWechatSignInAndTheRewardIsReceived() {
        val page = pickPlan(0)
        AdTestSupport.applyStrategy(strategy(slot(2000, entry(2, "gdt-reward", 400))))
        assertEquals("0/3", page.row("观看视频").progress())
        page.row("观看视频").findViewById<View>(R.id.action_button)!!.performClick()
        // the ad's reward counts the task and shows the dialog, which closes itself 2.5 s later: look at once
        var steps = 0
        while (page.row("观看视频").progress() != "1/3" && steps++ < 300) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1/3", page.row("观看视频").progress())
        assertNotNull(page.shown<TaskConductDialog>())

        // the sign-in task: WeChat's answer signs in and marks today's sign-in done, then its reward is received
        assertEquals("0/1", page.row("微信登录签到").progress())
        page.row("微信登录签到").findViewById<View>(R.id.action_button)!!.performClick()
        ServerTestSupport.deliverWechatAnswer(BaseResp.ErrCode.ERR_OK, "code-1")
        ServerTestSupport.waitFor("the sign-in task done") { page.row("微信登录签到").progress() == "1/1" }
        page.row("微信登录签到").findViewById<View>(R.id.action_button)!!.performClick()
        // the dialog closes itself 2.5 s after it shows: look before the count's wait lets that time pass
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(page.shown<TaskReceivedDialog>())
        ServerTestSupport.waitFor("the reward counted") { page.getViewBinding().dayCount.text.toString() == "100" }
    }
}

/** The novice-award flag from the home tab, no plan picked yet: guides 0, 1, 2, pick plan [mode], the list opens. */
internal fun pickPlan(modeIndex: Int): BriveLinActivity {
    val main = startMain()
    ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        .postEvent(FlagValue::class.java.name, FlagValue(""), 0L)
    settle()
    main.shown<BriveLinGuide0Dialog>()!!.binding.recyclerView.boundItem(0).performClick()
    settle()
    main.shown<BriveLinGuide1Dialog>()!!.binding.contentView.performClick()
    settle()
    main.shown<BriveLinGuide2Dialog>()!!.binding.recyclerView.boundItem(modeIndex)
        .findViewById<View>(R.id.action_view)!!.performClick()
    settle()
    val app = shadowOf(RuntimeEnvironment.getApplication())
    val started = generateSequence { app.nextStartedActivity }
        .first { it.component?.className == BriveLinActivity::class.java.name }
    val page = Robolectric.buildActivity(BriveLinActivity::class.java, started).setup().get()
    settle()
    return page
}

internal fun View.all(): List<View> =
    listOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

/** The first task row of that name (day 1). */
internal fun BriveLinActivity.row(name: String): View =
    getViewBinding().root.apply { // the whole list, as if scrolled through
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }.all().first { it.id == R.id.task_name_text && (it as TextView).text == name }.parent as View

internal fun View.progress() = findViewById<TextView>(R.id.progress_text)!!.text.toString()
