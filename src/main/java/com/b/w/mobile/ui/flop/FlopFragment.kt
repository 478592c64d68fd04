/*
 * Shows a grid of nine face-down cards, keeps a checkbox and a counter in step with
 * FlopFragmentViewModel, and loads two ad slots around them. The adapter calls back into
 * onIndexSelected when a card is tapped. If the count is not zero, a progress dialog with a reward
 * listener opens. When that dialog is dismissed after a reward, and the checkbox is still ticked,
 * flipNextCard marks the next closed card as FLOP.
 */
package com.b.w.mobile.ui.flop

import adload.AdLoadCallback as AdCallback
import adload.AdManager
import ad.core.AdPresenter
import ad.core.AdParamChecks
import ad.core.AdEventListener
import app.lifecycle2.ActivityHandler
import app.lifecycle2.ActivityTracker
import app.reward.RewardListener
import app.error.AdErrors
import app.ads2.DialogShower
import app.util3.Toaster
import app.util3.gone
import app.util3.visible
import flopmodel.AnimStatus
import flopmodel.FlopItem
import app.flop.OnIndexSelectedListener
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.createCommonProgressDialog
import com.b.w.mobile.ui.flop.databinding.FragmentFlopBinding
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fragment passes itself to FlopAdapter as the OnIndexSelectedListener, so every card tap
 * comes back here.
 */
class FlopFragment : BaseFragment<FragmentFlopBinding>(), OnIndexSelectedListener {
    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFlopBinding {
        return FragmentFlopBinding.inflate(inflater, container, false)
    }

    /**
     * Lazy because requireContext only works once the fragment is attached, and the adapter is
     * first used in initViews.
     */
    private val adapter by lazy { FlopAdapter(requireContext(), this) }

    private val viewModel by viewModels<FlopFragmentViewModel>()

    override fun initViews() {
        // Slot 1020 is only requested when canLoadAd allows it, and it is shown straight into
        // rootLayout with no event listener.
        if (AdManager.getInstance().canLoadAd(1020, 0, 0)) {
            AdManager.getInstance().loadAd(1020, callback = object : AdCallback {
                override fun onAdLoaded(adInstance: AdPresenter) {
                    val activity = ActivityTracker.instance.currentActivity
                    // With no tracked current activity, the loaded ad is dropped and cancelAd is
                    // never reached.
                    if (activity == null) {
                        return
                    }
                    adInstance.show(requireActivity(), binding.rootLayout, null)
                    AdManager.getInstance().cancelAd(1020)
                }

                override fun onAdFailed() {

                }
            }, scope = lifecycleScope)
        }

        binding.recyclerView.adapter = adapter
        // 添加间距
        val spacing = resources.getDimension(R.dimen.fiveDp).toInt()
        // Both spacing arguments use the same fiveDp value, so horizontal and vertical gaps
        // between cards are equal.
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                3,
                spacing,
                spacing,
                false
            )
        )
        // Every card starts closed (flopped false) in STILLNESS, which is the state flipNextCard
        // looks for when it picks a card.
        adapter.updateItems(
            listOf(
                FlopItem(false, AnimStatus.STILLNESS),
                FlopItem(false, AnimStatus.STILLNESS),
                FlopItem(false, AnimStatus.STILLNESS),
                FlopItem(false, AnimStatus.STILLNESS),
                FlopItem(false, AnimStatus.STILLNESS),
                FlopItem(false, AnimStatus.STILLNESS),
                FlopItem(false, AnimStatus.STILLNESS),
                FlopItem(false, AnimStatus.STILLNESS),
                FlopItem(false, AnimStatus.STILLNESS),
            ), true
        )
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // supportsChangeAnimations is switched off on the existing animator before the animator is
        // removed. Without an animator, notifyItemChanged rebinds the card in place instead of
        // cross-fading it, so only the card's own AnimStatus drives the flip.
        binding.recyclerView.itemAnimator = null
        // The short delay lets the first layout pass run before the adapter refreshes its cards.
        lifecycleScope.launch {
            delay(100)
            adapter.refreshCards()
        }
        // 监听勾选框状态
        lifecycleScope.launchWhenResumed {
            // launchWhenResumed pauses collection while the fragment is not resumed, so the
            // checkbox only follows the flow while it is visible.
            viewModel.checkedFlow.collect { checkedState: Boolean ->
                binding.checkBox.isChecked = checkedState
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.countFlow.collect {
                binding.countText.text = it.toString()
            }
        }
        // Setting isChecked from checkedFlow fires this listener again, which writes the same
        // value back to the view model.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setChecked(isChecked)
        }
        // The container is shown only after a load. It is hidden again when the ad reports an
        // error or a price.
        AdManager.getInstance().loadAdWithSize(1040, resources.getDimension(R.dimen.k45dp).toInt(), 0, object :
            AdCallback {
            override fun onAdLoaded(adInstance: AdPresenter) {
                // 显示广告容器
                binding.adContainer.visible()
                adInstance.show(
                    requireActivity(), binding.adContainer, object : AdEventListener {
                        override fun onAdShown() {
                        }

                        override fun onAdClicked() {
                        }

                        override fun onAdError(error: AdErrors) {
                            binding.adContainer.gone()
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
                            AdParamChecks.checkAdParams(
                                "",
                                "",
                                uuid,
                                "",
                                "",
                                adId,
                                "",
                                "",
                                requestId
                            )
                            binding.adContainer.gone()
                        }
                    })
            }

            override fun onAdFailed() {

            }
        }, lifecycleScope)
    }

    /**
     * A count of zero stops here with a toast, so no dialog is opened and no card is flipped.
     */
    override fun onIndexSelected(index: Int) {
        if (viewModel.countFlow.value == 0) {
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        }
        lifecycleScope.launchWhenResumed {
            viewModel.prepareFlip()
            val dialog = createCommonProgressDialog(StringDecoder.decode("", ""))
            // The reward listener sets this captured flag, and the dismiss callback reads it. A
            // flip only follows if the reward arrived before the dialog closed.
            var isRewardSuccess = false
            dialog.setOnRewardListener(object : RewardListener {
                override fun onReward() {
                    isRewardSuccess = true
                }
            })
            dialog.setDismissCallback(object : ActivityHandler {
                override fun show(activity: FragmentActivity) {
                    if (isRewardSuccess) {
                        lifecycleScope.launchWhenResumed {
                            // The wait runs inside launchWhenResumed, so it also holds off until
                            // the fragment is resumed again after the dialog.
                            delay(700)
                            flipNextCard(index)
                        }
                    }
                }
            })
            val manager = childFragmentManager
            DialogShower.show(
                "",
                "",
                manager,
                "",
                "",
                dialog,
                manager
            )
        }
    }

    /**
     * Nothing happens unless the checkbox is ticked. If every card is already open, the grid is
     * reset to nine closed cards and nothing flips on this call.
     */
    private fun flipNextCard(index: Int) {
        if (!binding.checkBox.isChecked) return
        val items = adapter.getItems()
        if (items.all { it.flopped }) {
            adapter.updateItems(
                listOf(
                    FlopItem(false, AnimStatus.STILLNESS),
                    FlopItem(false, AnimStatus.STILLNESS),
                    FlopItem(false, AnimStatus.STILLNESS),
                    FlopItem(false, AnimStatus.STILLNESS),
                    FlopItem(false, AnimStatus.STILLNESS),
                    FlopItem(false, AnimStatus.STILLNESS),
                    FlopItem(false, AnimStatus.STILLNESS),
                    FlopItem(false, AnimStatus.STILLNESS),
                    FlopItem(false, AnimStatus.STILLNESS),
                ), true
            )
        } else {
            // 翻开下一张未翻开（也未在翻）的卡片，最后一张之后回到第一张
            val nextIndex = (1..items.size).map { (index + it) % items.size }
                .firstOrNull { !items[it].flopped && items[it].state != AnimStatus.RUNNING } ?: return
            // The item is changed in place and only its position is rebound. For example, with
            // index 7 of 9 the search order is 8, 0, 1 … 7, so the tapped card itself is tried
            // last.
            items[nextIndex].setAnimStatus(AnimStatus.FLOP)
            adapter.notifyItemChanged(nextIndex)
        }
    }
}
