/*
 * Shows the view model's items in a RecyclerView: initViews attaches the adapter, then collects
 * the items flow and hands each emitted list to the adapter while the fragment's lifecycle is at
 * least CREATED.
 */
package com.b.w.mob.ui.solar_terms

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.b.w.mob.ui.solar_terms.databinding.FragmentSolarTermsBinding
import com.b.w.mobile.ui.core.BaseFragment
import kotlinx.coroutines.launch
import app.strings.StringDecoder

class SolarTermsFragment : BaseFragment<FragmentSolarTermsBinding>() {

    private val viewModel by viewModels<SolarTermsViewModel>()
    /**
     * Lazy so requireContext runs only on first use in initViews, once the fragment is attached.
     */
    private val adapter by lazy { SolarTermsAdapter(requireContext()) }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        binding.recyclerView.adapter = adapter

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.items.collect {
                    adapter.updateItems(it, true)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSolarTermsBinding {
        // Passing false leaves the fragment framework to add the root view to the container.
        return FragmentSolarTermsBinding.inflate(inflater, container, false)
    }
}
