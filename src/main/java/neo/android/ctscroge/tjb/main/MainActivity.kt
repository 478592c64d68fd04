/*
 * Hosts the main tab screen, with a tab bar bound to a non-swipeable ViewPager2 whose pages come
 * from the view model's tab flow. Selecting a tab restyles it, plays a per-tab sound and advances
 * a counter that decides when an ad from AdManager is preloaded or shown. Tab jump events from the
 * application event bus move the pager or open standalone screens. TaskTag events queue a delayed
 * wallet tip on the handler, and process lifecycle callbacks cancel it or set flags. Permission
 * results start the resident service or schedule calendar reminders, and are then passed to child
 * fragments.
 */
package neo.android.ctscroge.tjb.main

import adload.AdLoadCallback
import adload.AdManager
import ad.core.AdPresenter as AdInstance
import app.ads2.ReadinessChecker
import core.AppGlobals
import app.lifecycle2.LifecycleScopes
import core.TabJumpEvent
import api.response.TaskTag
import app.state.DeviceInfo
import envcheck.EnvChecker
import app.ads3.FirstTaskManager
import logging.Logger
import sound.SoundPlayer as RewardHelper
import calendar.reminder.EventScheduler
import report.EventReporter
import app.shortcut.ShortcutListener
import app.shortcut.ShortcutHelper as ShortcutManager
import app.strings.StringDecoder
import tabs.TabAdorn
import app.util3.gone as hideView
import app.util3.visible as showView
import web.WebNavigator
import app.view.WindowHelper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.b.w.mob.ui.bmi.BMICalculatorActivity
import com.b.w.mob.ui.musictimer.MusicTimerActivity
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.R as CoreR
import com.b.w.mobile.ui.core.about.PreventUninstallActivity
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.hundred.HundredCashActivity
import com.b.w.mobile.ui.core.resident.ResidentService
import com.b.w.mobile.ui.core.wallet.WalletTipPopup
import com.b.w.mobile.ui.core.wallet.WechatRewardActivity
import com.b.w.mobile.ui.flop.FlopActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.databinding.ActivityMainBinding
import neo.android.ctscroge.tjb.databinding.TabMainBinding

class MainActivity : BaseActivity(),
    TabLayout.OnTabSelectedListener, ShortcutListener {
    /**
     * The lazy binding is inflated only once, and getViewBinding and every view access share that
     * one instance.
     */
    private val binding: ActivityMainBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityMainBinding.inflate(layoutInflater)
    }
    private val mainViewModel: MainActivityViewModel by viewModels()
    /**
     * This is the index recorded by the last onTabSelected call. The mediator callback compares
     * positions against it to style tabs when they are rebuilt, and it starts at 0 to match the
     * pager's first page.
     */
    private var selectedTabPosition = 0
    /**
     * The counter goes up at the end of each onTabSelected call, whether or not an ad was
     * considered. Its parity picks the switches that mark an ad as pending.
     */
    private var tabSwitchCount = 0
    /**
     * The flag stays true over later switches until the ad slot reports ready and show is
     * requested, so an ad that was not ready is retried on the next switch.
     */
    private var tabSwitchAdPending = false
    private val pagerAdapter by lazy { MainViewPagerAdapter(this) }
    private val rewardHelper by lazy { RewardHelper() }
    /**
     * scheduleWalletTip sets this; while it is true, later schedule requests are ignored.
     */
    var returnWalletTimes = false
    /**
     * The process ON_START observer sets this, but only once firstInForeground has been cleared by
     * a resume.
     */
    var walletTimes = false
    /**
     * This is set when going to the background cancels a queued wallet tip; scheduleWalletTip
     * clears it.
     */
    var delayReturn = false
    /**
     * The handler runs on the main looper and acts only on MSG_SHOW_REWARD, showing the wallet tip
     * popup over whichever activity is on top.
     */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_SHOW_REWARD) {
                WalletTipPopup.showTipForTopActivity(
                    2131492866,
                    0,
                    CoreR.string.wallet_tip_title,
                    CoreR.string.wallet_tip_button,
                    ::onWalletClick
                )
            }
        }

        // The clicked view is ignored. The reward screen is launched with the application context
        // from AppGlobals instead of this activity.
        private fun onWalletClick(v: View) {
            WechatRewardActivity.launch(
                AppGlobals.getInstance().context,
                false,
                0,
                StringDecoder.decode("", ""),
                true
            )
        }
    }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getViewBinding(): ActivityMainBinding {
        return binding
    }

    override fun getViewModel(): MainActivityViewModel {
        return mainViewModel
    }

    override fun isTrackingEnabled(): Boolean {
        return false
    }

    /**
     * A null id is ignored, and an id matching none of the decoded keys does nothing. Each branch
     * logs and reports an event; the second also opens PreventUninstallActivity, and the third
     * opens the web page.
     */
    override fun onShortcutClicked(shortcutId: String?) {
        if (shortcutId != null) {
            when (shortcutId) {
                StringDecoder.decode(
                    "",
                    ""
                ) -> {
                    EventReporter.reportEvent(
                        StringDecoder.decode("", "")
                    )
                    Logger.tag(StringDecoder.decode("", ""))
                        .log(StringDecoder.decode("", ""))
                }

                StringDecoder.decode(
                    "",
                    ""
                ) -> {
                    Logger.tag(StringDecoder.decode("", ""))
                        .log(StringDecoder.decode("", ""))
                    EventReporter.reportEvent(StringDecoder.decode("", ""))
                    val intent = Intent(this, PreventUninstallActivity::class.java)
                    // The new-task flag lets the start go through even when this is called while
                    // the activity is not in front.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this.startActivity(intent)
                }

                StringDecoder.decode(
                    "",
                    ""
                ) -> {
                    Logger.tag(StringDecoder.decode("", ""))
                        .log(StringDecoder.decode("", ""))
                    EventReporter.reportEvent(
                        StringDecoder.decode("", "")
                    )
                    WebNavigator.open(this)
                }
            }
        }
    }

    /**
     * Order matters here: the selection listener and the adapter must be in place before attach,
     * because TabLayoutMediator.attach throws if the pager has no adapter.
     */
    override fun initViews() {
        WindowHelper.setFullscreen(this, true)
        binding.entryView.setOnClickListener { WebNavigator.open(this) }
        binding.tabLayout.addOnTabSelectedListener(this)
        binding.viewPager.adapter = pagerAdapter
        // Swiping is off, so pages change only through tab taps, back presses or tab jump events.
        binding.viewPager.isUserInputEnabled = false
        // Up to five pages on each side stay alive, so switching tabs does not recreate their
        // fragments.
        binding.viewPager.offscreenPageLimit = 5
        // autoRefresh is true, so the mediator rebuilds the tabs each time the adapter reports a
        // data change; smoothScroll is false, so tab taps jump without animation.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, false) { tab, position ->
            if (tab.customView == null) {
                tab.customView = TabMainBinding.inflate(layoutInflater, null, false).root
            }
            // updateTabView indexes mainViewModel.tabs.value by position, so that list must be at
            // least as long as the adapter's item list.
            updateTabView(tab, position == selectedTabPosition, position)
        }.attach()
        lifecycleScope.launchWhenCreated {
            mainViewModel.tabs.collect { newTabs ->
                pagerAdapter.items = newTabs
                // The full change notification makes the auto-refreshing mediator rebuild every
                // tab from the new list.
                pagerAdapter.notifyDataSetChanged()
            }
        }
        // Loading starts after the collector is set up, so the first emitted list reaches the
        // adapter.
        mainViewModel.loadTabs()

        // Tab jump requests arriving over the application-wide event bus
        val immediate = Dispatchers.Main.immediate
        val eventBus = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
        val eventName = TabJumpEvent::class.java.name
        eventBus.observeEvent(this, eventName, Lifecycle.State.STARTED, immediate, false) { event: TabJumpEvent ->
            onTabJump(event.tabCode)
        }
        // Back from a wallet screen (it posts TaskTag when it closes): the wallet tip follows five seconds later.
        eventBus.observeEvent(this, TaskTag::class.java.name, Lifecycle.State.STARTED, immediate, false) { _: TaskTag -> scheduleWalletTip() }
        currentInstance = WeakReference(this)
        observeAppLifecycle()
        // The resident notification starts on the answer to request 111; granted already, it starts as that answer would.
        val notifications = android.Manifest.permission.POST_NOTIFICATIONS
        // Before API 33 no runtime permission exists, and if it is already granted nothing needs
        // asking. Either way a synthetic granted result is sent through the same handler, which
        // also forwards it to the fragments.
        if (Build.VERSION.SDK_INT < 33 || checkSelfPermission(notifications) == PackageManager.PERMISSION_GRANTED) {
            onRequestPermissionsResult(111, arrayOf(notifications), intArrayOf(PackageManager.PERMISSION_GRANTED))
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this, arrayOf(notifications), 111)
        }
    }

    /**
     * A back press from any page other than the first returns to page 0. For example, from page 2
     * the first back goes to page 0. The second back shows QuitHintDialog when EnvChecker passes
     * and ReadinessChecker is not ready; otherwise the activity finishes.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem != 0) {
            binding.viewPager.setCurrentItem(0, false)
            return
        }
        DeviceInfo.instance
            .refresh()
        val canExit = EnvChecker.isPassed()
        if (canExit && !ReadinessChecker.isReady()) {
            val dialog = QuitHintDialog()
            dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The code is matched against functionName in the current adapter items, and firstOrNull and
     * indexOf both resolve duplicates to the first match. Codes with no tab open the matching
     * standalone screen, and any other code is ignored.
     */
    private fun onTabJump(tabCode: String) {
        val tabs = pagerAdapter.items
        val matchTab = tabs.firstOrNull {
            it.functionName == tabCode
        }
        if (matchTab != null) {
            val index = tabs.indexOf(matchTab)
            binding.viewPager.setCurrentItem(index, false)
        } else {
            when (tabCode) {
                StringDecoder.decode(
                    "",
                    ""
                ) -> startActivity(Intent(this, BMICalculatorActivity::class.java))

                StringDecoder.decode(
                    "",
                    ""
                ) -> startActivity(Intent(this, MusicTimerActivity::class.java))

                StringDecoder.decode(
                    "",
                    ""
                ) -> startActivity(Intent(this, FlopActivity::class.java))

                StringDecoder.decode(
                    "",
                    ""
                ) -> HundredCashActivity.start(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets shortcut clicks reach onShortcutClicked; any pending shortcut intent
        // is handled on each resume.
        ShortcutManager.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The sound player is released, and the static weak reference is cleared so no other code
        // reaches a destroyed activity.
        rewardHelper.release()
        currentInstance?.clear()
        currentInstance = null
    }

    override fun onPause() {
        super.onPause()
        // Tab sounds stop while the activity is not in front.
        rewardHelper.pause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // On the calendar request, the permission is checked again rather than read from
        // grantResults. Reminders are scheduled on IO in a scope tied to the process lifecycle,
        // not to this activity.
        if (requestCode == EventScheduler.REQUEST_CODE) {
            if (EventScheduler.hasCalendarPermission(this)) {
                EventReporter.reportKeyEvent(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                val owner = ProcessLifecycleOwner.get()
                LifecycleScopes.lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                    EventScheduler.scheduleReminders(
                        this@MainActivity,
                        true
                    )
                }
            }
        }
        // Request 111 is the notification request from initViews. The reported event name ends
        // with the raw result code: PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1.
        if (requestCode == 111) {
            if (grantResults.isNotEmpty()) {
                EventReporter.reportEvent(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + grantResults[0]
                )
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val intent = Intent(this, ResidentService::class.java)
                    // From API 26, a background start has to go through startForegroundService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent)
                    } else {
                        startService(intent)
                    }
                }
            }
        }
        // Every result is passed on to each attached fragment, including the synthetic result from
        // initViews.
        supportFragmentManager.fragments.forEach {
            it?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The first onResume clears this, so the process ON_START observer can tell a return from the
     * background apart from the first launch.
     */
    var firstInForeground = true

    override fun onResume() {
        super.onResume()
        if (firstInForeground) {
            firstInForeground = false
        }
        Logger.tag(StringDecoder.decode("", ""))
            .log(
                StringDecoder.decode("", "")
            )
        ShortcutManager.getInstance().handlePendingIntent()
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            selectedTabPosition = tab.position
            updateTabView(tab, true, tab.position)
        }
        // If tab is null, the previously recorded position is used to look up the tab code.
        val currentTabCode = mainViewModel.tabs.value[selectedTabPosition].functionName
        when (currentTabCode) {
            StringDecoder.decode(
                "",
                ""
            ) -> rewardHelper.play(
                CoreR.raw.tab_bgm_primary, 0
            )

            StringDecoder.decode(
                "",
                ""
            ) -> rewardHelper.play(
                CoreR.raw.tab_bgm_secondary, 0
            )

            StringDecoder.decode(
                "",
                ""
            ) -> rewardHelper.play(
                CoreR.raw.tab_bgm_tertiary, 0
            )
        }
        DeviceInfo.instance
            .refresh()
        val canShow = EnvChecker.isPassed()
        val disableFirstCreateTask = ReadinessChecker.isReady()
        // Here is a trace of the count check, which runs before the increment. Counts 0 and 1 only
        // preload, unless FirstTaskManager allows the first task. Count 2 sets the pending flag
        // and shows the ad if slot 1020 is ready. If it is not ready, count 3 preloads and still
        // checks the flag. Count 4 sets the flag again.
        if (canShow && !disableFirstCreateTask) {
            // Every second switch marks the ad as pending; otherwise it is only preloaded
            if (tabSwitchCount != 0 && tabSwitchCount % 2 == 0) {
                tabSwitchAdPending = true
            } else if (!FirstTaskManager.canShowFirstTask()) {
                AdManager.getInstance().preload(1020)
            }
            if (tabSwitchAdPending) {
                val canLoad = AdManager.getInstance()
                    .isReady(
                        1020,
                        0,
                        0
                    )
                if (canLoad) {
                    // The flag is cleared before show is requested, so a later switch does not
                    // request the same pending ad a second time.
                    tabSwitchAdPending = false
                    AdManager.getInstance().show(
                        1020,
                        listener = object : AdLoadCallback {
                            // The loaded ad is shown over this activity's root view. onAdFailed is
                            // empty, so a failure leaves the flag cleared until the next even
                            // count.
                            override fun onAdLoaded(adFlyweight: AdInstance) {
                                adFlyweight.show(
                                    this@MainActivity,
                                    binding.root,
                                    null
                                )
                            }

                            override fun onAdFailed() {}
                        },
                        scope = this.lifecycleScope
                    )
                }
            }
        }
        tabSwitchCount++
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.let {
            // The tab that was left is redrawn with its normal color and icon.
            updateTabView(tab, false, tab.position)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.let {
            updateTabView(tab, true, tab.position)
        }
    }

    /**
     * An observer is added to the process lifecycle, which reports app-wide foreground and
     * background changes rather than this activity's own.
     */
    private fun observeAppLifecycle() {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    // Going to the background cancels a queued wallet tip and records the
                    // cancellation in delayReturn. returnWalletTimes stays true, so
                    // scheduleWalletTip does not queue the tip again.
                    if (handler.hasMessages(MSG_SHOW_REWARD)) {
                        delayReturn = true
                        handler.removeMessages(MSG_SHOW_REWARD)
                    }
                }

                Lifecycle.Event.ON_START -> {
                    if (!firstInForeground) {
                        walletTimes = true
                    }
                }

                else -> Unit
            }
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        // the app's lifecycle outlives this screen: its observer goes with the screen
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
        })
    }

    /**
     * Clipping is turned off on the custom view's parent and grandparent so the icon and badge can
     * draw outside the tab bounds. The layout must contain tab_text, tab_icon and tab_adorn, or
     * the non-null assertions throw.
     */
    private fun updateTabView(tab: TabLayout.Tab, selected: Boolean, position: Int) {
        Logger.log(StringDecoder.decode("", "") + position + StringDecoder.decode("", "") + selected)
        val customView = tab.customView
        if (customView != null) {
            (customView.parent as ViewGroup).clipChildren = false
            (customView.parent as ViewGroup).clipToPadding = false
            (customView.parent as ViewGroup).parent?.let { parent ->
                (parent as ViewGroup).clipChildren = false
                parent.clipToPadding = false
            }

            // The tab's text, colors, icons and adornment come from the view model's list at this
            // position, not from the adapter.
            val tabInfo = mainViewModel.tabs.value[position]
            val tabText = customView.findViewById<TextView>(R.id.tab_text)!!
            tabText.setText(tabInfo.textRes)
            tabText.setTextColor(
                customView.resources
                    .getColor(
                        if (selected) R.color.tab_text_selected else R.color.tab_text_normal
                    )
            )
            val tabIcon = customView.findViewById<ImageView>(R.id.tab_icon)!!
            tabIcon.setImageResource(
                if (selected) tabInfo.selectedIconResId else tabInfo.normalIconResId
            )
            val imageViewNew = customView.findViewById<ImageView>(R.id.tab_adorn)!!
            // A NORMAL adornment hides the badge. Any other adornment shows the view, but only HOT
            // and NEW set an image.
            if (tabInfo.adorn == TabAdorn.NORMAL) {
                imageViewNew.hideView()
            } else {
                imageViewNew.showView()
                // Badge drawables for the hot and new adornments
                when (tabInfo.adorn) {
                    TabAdorn.HOT -> imageViewNew.setImageResource(2131166022)
                    TabAdorn.NEW -> imageViewNew.setImageResource(2131166023)
                    else -> Unit
                }
            }
        }
    }

    // Shows the wallet tip after five seconds unless it was already scheduled
    fun scheduleWalletTip() {
        // A tip that is already queued, or an earlier call that set returnWalletTimes, blocks this
        // one, so at most one tip is queued. When the handler fires after 5000 ms, it shows the
        // popup.
        if (!handler.hasMessages(MSG_SHOW_REWARD) && !returnWalletTimes) {
            delayReturn = false
            returnWalletTimes = true
            handler.sendEmptyMessageDelayed(MSG_SHOW_REWARD, 5000L)
        }
    }

    companion object {
        /**
         * This is the only message id the handler acts on. It is used both to queue the wallet tip
         * and to check for it or cancel it.
         */
        const val MSG_SHOW_REWARD = 1
        /**
         * This is a weak reference to the live activity, set in initViews and set to null in
         * onDestroy, so the static field does not keep a destroyed activity in memory.
         */
        var currentInstance: WeakReference<MainActivity>? = null
    }

}
