/*
 * Shows one chat conversation, configured by the title, icon resource and group type carried in
 * the launching intent. The list of messages is fed by three view-model flows: a full list, single
 * new messages and position/type pairs. Each flow updates the adapter and then scrolls. Clicking a
 * message opens a reward dialog and remembers the message until onReward hands it to the view
 * model. An audio tracker follows the lifecycle: it starts on create and restart, pauses and
 * resumes with the screen, and is released on destroy.
 */
package com.b.w.mobile.ui.gchat.simple

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.DialogShower as DialogLauncher
import app.chat.OnMessageClickListener
import app.reward.RewardListener
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.createCommonProgressDialog
import com.b.w.mobile.ui.gchat.databinding.ActivitySimpleChatBinding
import audio.ChatTracker

class SimpleChatActivity : BaseActivity(), OnMessageClickListener, RewardListener {

    private val binding: ActivitySimpleChatBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivitySimpleChatBinding.inflate(layoutInflater)
    }
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }
    /**
     * The icon extra falls back to 0 when the intent lacks it, and the activity itself is passed
     * twice.
     */
    private val adapter: SimpleChatMessageAdapter by lazy { SimpleChatMessageAdapter(this, intent.getIntExtra(SimpleChatFragment.iconKey, 0), this) }
    override fun getPageName(): String = StringDecoder.decode("", "")
    override fun getViewBinding(): ActivitySimpleChatBinding = binding
    override fun getViewModel() = activityViewModel
    private val activityViewModel: SimpleChatActivityViewModel by viewModels()

    private val tracker by lazy { ChatTracker() }

    /**
     * These hold the clicked message until the reward arrives; a second click before then
     * overwrites both.
     */
    private var pendingMessageId: Int = 0
    private var pendingPosition: Int = 0

    /**
     * The activity registers itself as the dialog's reward listener before the dialog is shown, so
     * onReward can receive the result.
     */
    override fun onMessageClick(messageId: Int, position: Int) {
        EventTracker.emitEvent(StringDecoder.decode("", ""))
        val fragment = createCommonProgressDialog(StringDecoder.decode("", ""))
        fragment.setOnRewardListener(this)
        DialogLauncher.show("", "", supportFragmentManager, "", "", fragment, supportFragmentManager)
        pendingMessageId = messageId
        pendingPosition = position
    }

    override fun initViews() {
        // Add marginTop for title. Compatible to full screen.
        (binding.titleView.layoutParams as ConstraintLayout.LayoutParams)
            .setMargins(0, WindowHelper.getStatusBarHeight(this), 0, 0)

        binding.backButton.setOnClickListener {
            finish()
        }
        title = intent.getStringExtra(SimpleChatFragment.titleKey)
        binding.titleView.text = title

        // Stacking from the end keeps a short conversation anchored at the bottom, as a chat
        // expects.
        layoutManager.stackFromEnd = true
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // launchWhenCreated pauses collection while the lifecycle is below CREATED and cancels it
        // on destroy; a full list replaces the adapter's items and jumps to the last index.
        lifecycleScope.launchWhenCreated {
            activityViewModel.messages.collect {
                if (it != null) {
                    adapter.updateItems(it, false)
                    layoutManager.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            activityViewModel.newMessage.collect {
                if (it != null) {
                    adapter.addItem(it)
                    // The jump is skipped while a smooth scroll runs, so an ongoing scroll is not
                    // cut short.
                    if (!layoutManager.isSmoothScrolling) {
                        layoutManager.scrollToPosition(adapter.itemCount - 1)
                    }
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            // In each pair, first is the adapter position and second is its new item type; the
            // list then scrolls to that position.
            activityViewModel.itemTypeUpdates.collect {
                if (it != null) {
                    adapter.updateItemType(it.first, it.second)
                    layoutManager.scrollToPosition(it.first)
                }
            }
        }

        // A missing group type extra reads as 0.
        val groupType = intent.getIntExtra(
            groupTypeKey,
            0
        )
        activityViewModel.loadChat(groupType, title.toString())

        // Entering plays one clip; coming back after a stop plays the restart clip in onRestart
        // instead.
        tracker.start(R.raw.chat_enter_sound, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        tracker.release()
    }


    override fun onPause() {
        super.onPause()
        tracker.pause()
    }

    override fun onRestart() {
        super.onRestart()
        tracker.start(R.raw.chat_restart_sound, 0)
    }

    override fun onResume() {
        super.onResume()
        // Fullscreen is reapplied on every resume.
        WindowHelper.setFullscreen(this, true)
        tracker.resume()
    }

    override fun onReward() {
        // The stored message is forwarded, then both fields are reset to 0.
        activityViewModel.handleReward(pendingMessageId, pendingPosition)
        pendingMessageId = 0
        pendingPosition = 0
    }

    companion object {
        /** The group's extra key (hidden, empty here like the title's and icon's keys it overwrote): this class's name. */
        val groupTypeKey: String get() = SimpleChatActivity::class.java.name + StringDecoder.decode("", "")

        /** [launch] under the name the conversation list calls. */
        fun start(title: String, titleRes: Int, groupType: Int, context: Context) = launch(title, titleRes, groupType, context)

        /**
         * The extra keys here must match the ones initViews and the adapter read. For example,
         * launch("Team", icon, 3, ctx) opens a chat titled "Team" that loads group type 3.
         */
        fun launch(title: String, titleRes: Int, groupType: Int, context: Context) {
            val intent = Intent(context, SimpleChatActivity::class.java)
            intent.putExtra(SimpleChatFragment.titleKey, title)
            intent.putExtra(SimpleChatFragment.iconKey, titleRes)
            intent.putExtra(groupTypeKey, groupType)
            context.startActivity(intent)
        }
    }
}
