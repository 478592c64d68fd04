/*
 * Shows a screen listing withdrawal records. The lazily built binding and the view model go to the
 * base class through the getters. initViews hooks up the back button and the list. It starts
 * collecting the view model's record flow while the screen is resumed, feeding each non-null list
 * to the adapter. Only after that does it request the first page.
 */
package com.b.w.mobile.ui.core.wallet

import android.graphics.Color
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.strings.StringDecoder
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.databinding.ActivityWithdrawRecordBinding

class WithdrawRecordActivity : BaseActivity() {
    /**
     * Built once on first access, so getViewBinding and initViews work on the same inflated views.
     */
    private val binding: ActivityWithdrawRecordBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityWithdrawRecordBinding.inflate(layoutInflater)
    }
    private val recordViewModel: WithdrawRecordViewModel by viewModels()
    /**
     * Starts at 1 and is only read here, when the first page is requested.
     */
    private var currentPage = 1

    private val adapter: WithdrawRecordAdapter by lazy { WithdrawRecordAdapter(this) }

    override fun getViewBinding(): ActivityWithdrawRecordBinding {
        return binding
    }

    override fun getViewModel(): WithdrawRecordViewModel {
        return recordViewModel
    }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        WindowHelper.setStatusBarStyle(this, Color.WHITE, true)

        binding.backButton.setOnClickListener {
            finish()
        }

        binding.recyclerView.adapter = adapter
        // Collection restarts each time the activity resumes and stops when it leaves that state.
        // Null emissions are skipped, so the list keeps its last items.
        lifecycleScope.launchWhenCreated {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                recordViewModel.recordsFlow.collect {
                    it?.let { list ->
                        adapter.updateItems(list, true)
                    }
                }
            }
        }
        recordViewModel.fetchPage(currentPage)
    }
}
