/*
 * Builds the music timer screen: it places the toolbar below the status bar, styles it, and shows
 * the view model's track list in a RecyclerView. In initViews, collection of the state flow starts
 * before loadTimers runs, so the loaded list reaches the adapter. The flow starts as null, and
 * null values are skipped.
 */
package com.b.w.mob.ui.musictimer

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import app.view.WindowHelper
import com.b.w.mob.ui.musictimer.databinding.FragmentMusicTimerBinding
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.SpacingItemDecoration
import kotlinx.coroutines.launch

class MusicTimerFragment : BaseFragment<FragmentMusicTimerBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMusicTimerBinding {
        return FragmentMusicTimerBinding.inflate(inflater, container, false)
    }

    private val viewModel: MusicTimerViewModel by viewModels()
    /**
     * Lazy, because requireContext only works once the fragment is attached; the adapter is first
     * built in initViews.
     */
    private val adapter by lazy { MusicTimerAdapter(requireContext()) }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * The cast assumes the toolbar's parent is a ConstraintLayout and throws otherwise; the top
     * margin equals the status bar height.
     */
    override fun initViews() {
        (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0,
            WindowHelper.getStatusBarHeight(requireContext()),
            0,
            0
        )
        binding.toolbar.setTitle(R.string.music_timer)
        binding.toolbar.setEnableMinAlpha()
        binding.toolbar.setBackgroundColor(Color.WHITE)
        // If parseColor throws on the decoded string, runCatching falls back to black.
        binding.toolbar.updateStatusTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLACK))
        lifecycleScope.launch {
            viewModel.musicTimers.collect {
                if (it != null) {
                    adapter.updateItems(it, true)
                }
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                2,
                resources.getDimension(com.b.w.mobile.ui.core.R.dimen.padding_16dp).toInt(),
                false
            )
        )
        // Runs on the calling thread and sets the flow's value, which the collector above
        // receives.
        viewModel.loadTimers()
    }

}
