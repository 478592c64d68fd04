/*
 * Second guide step: a full-screen dialog that cannot be cancelled. It slides its content into
 * place, shows the user's nickname and lists three day modes of 3, 7 and 14 days. Choosing a mode
 * logs its day count, stores it with BriveLinSettings.setDayMode, opens BriveLinActivity, plays a
 * click sound and removes this dialog. The adapter is an inner class so its click handler can
 * reach the enclosing dialog's getString, requireActivity and the dialog instance itself.
 */
package com.b.w.mob.ui.brivelin

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import sound.SoundPlayer
import app.login.UserManager
import brivelin.BriveLinSettings
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.view.WindowHelper
import com.b.w.mob.ui.brivelin.databinding.DialogBriveLinGuide2Binding
import com.b.w.mob.ui.brivelin.databinding.ItemBriveLinGuide2ModeBinding
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter

class BriveLinGuide2Dialog : BaseDialog<DialogBriveLinGuide2Binding>() {

    override fun getTrackingName() = StringDecoder.decode("", "")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBriveLinGuide2Binding {
        return DialogBriveLinGuide2Binding.inflate(inflater, container, false)
    }

    override fun getDimAmount(): Float =
        0f

    override fun getWidth(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        WindowHelper.setFullscreen(requireActivity(), statusBar = false)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Runs from the slide-offset dimension down to 0, so the content starts shifted vertically
        // and lands at its laid-out position after 700 ms, using ValueAnimator's default
        // accelerate-decelerate easing.
        ValueAnimator.ofFloat(
            resources.getDimension(com.b.w.mobile.ui.core.R.dimen.dialog_slide_offset),
            0f
        ).apply {
            addUpdateListener {
                val translationX = it.animatedValue as Float
                binding.contentView.translationY = translationX
            }
            duration = 700
            start()
        }
        // If no user info has been loaded, the value is null and the view shows empty text.
        binding.nicknameView.text = UserManager.userInfoState.value?.nickname
        binding.recyclerView.adapter = BriveLinGuide2ListAdapter(requireContext())
    }

    /**
     * The day count is the value handed both to the tracking params and to setDayMode.
     */
    data class GuideItem(@StringRes val titleRes: Int, @StringRes val hintRes: Int, val day: Int)

    inner class BriveLinGuide2ListAdapter(context: Context) :
        BaseRecyclerViewAdapter<GuideItem, ItemBriveLinGuide2ModeBinding>(context) {

        init {
            // The items are fixed when the adapter is built, in the order 3, 7, 14.
            setItems(
                listOf(
                    GuideItem(R.string.novice_award_mode_3_title, R.string.novice_award_mode_3_hint, 3),
                    GuideItem(R.string.novice_award_mode_7_title, R.string.novice_award_mode_7_hint, 7),
                    GuideItem(R.string.novice_award_mode_14_title, R.string.novice_award_mode_14_hint, 14),
                )
            )
        }

        override fun bindItem(viewBinding: ItemBriveLinGuide2ModeBinding, data: GuideItem) {
            val span = SpannableString(getString(data.titleRes)).apply {
                // The highlight covers the title from its start through the first character of the
                // first match, because the end is index + 1. For example, a match at index 4
                // colours characters 0 to 4. If there is no match, indexOf returns -1, the end
                // becomes 0, and nothing is coloured.
                val index = indexOf(StringDecoder.decode("", ""))
                setSpan(
                    ForegroundColorSpan(context.getColor(R.color.home_brivelin_mode_highlight)),
                    0,
                    index + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            viewBinding.titleText.text = span
            viewBinding.hintText.setText(data.hintRes)
            // The mode is stored before BriveLinActivity is started, so it is already saved when
            // the activity launches.
            viewBinding.actionView.setOnClickListener {
                EventTracker.trackEvent(
                    StringDecoder.decode("", ""),
                    params = mapOf(StringDecoder.decode("", "") to data.day)
                )
                BriveLinSettings.setDayMode(data.day)
                context.startActivity(Intent(context, BriveLinActivity::class.java))
                SoundPlayer.play(com.b.w.mobile.ui.core.R.raw.click_sound)
                // this@BriveLinGuide2Dialog names the dialog, since a plain this here would refer
                // to the adapter.
                requireActivity().supportFragmentManager.beginTransaction()
                    .remove(this@BriveLinGuide2Dialog)
                    .commitAllowingStateLoss()
            }
        }

        /**
         * The item layout takes its layout params from the parent but is not attached, because
         * RecyclerView attaches item views itself.
         */
        override fun createBinding(parent: ViewGroup, viewType: Int): ItemBriveLinGuide2ModeBinding {
            return ItemBriveLinGuide2ModeBinding.inflate(LayoutInflater.from(context), parent, false)
        }

    }

}
