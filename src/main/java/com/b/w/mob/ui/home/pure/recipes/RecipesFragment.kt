/*
 * Shows a view model's current recipe as three meal lists: breakfast, lunch and supper. Each list
 * has its own RecyclerView and adapter, and each meal shows a calorie total. initViews moves the
 * header below the status bar and spaces all three lists the same way. It also wires the action
 * button to request the next recipe and collects the recipe stream to refresh lists and totals.
 * onResume recolors the status bar.
 */
package com.b.w.mob.ui.home.pure.recipes

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import app.view.WindowHelper
import com.b.w.mob.ui.home.databinding.FragmentRecipesBinding
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration

class RecipesFragment : BaseFragment<FragmentRecipesBinding>() {

    override fun getPageName(): String =
        StringDecoder.decode("", "")

    private val viewModel: RecipesViewModel by viewModels<RecipesViewModel>()

    /**
     * Each adapter is built lazily on first use in initViews, after the fragment is attached,
     * because requireContext fails before that.
     */
    private val mainAdapter by lazy { RecipesAdapter(requireContext()) }
    private val secondAdapter by lazy { RecipesAdapter(requireContext()) }
    private val thirdAdapter by lazy { RecipesAdapter(requireContext()) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecipesBinding =
        FragmentRecipesBinding.inflate(inflater, container, false)

    override fun initViews() {
        // The top margin is set to the status bar height so the header is not drawn underneath the
        // status bar.
        val layoutParams = binding.header.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, WindowHelper.getStatusBarHeight(requireContext()), 0, 0)

        val space = resources.getDimension(R.dimen.spacing).toInt()

        // All three lists get identical decorations built from the same spacing dimension.
        binding.mainRecycler.addItemDecoration(
            SpacingItemDecoration(
                3,
                space,
                space,
                false
            )
        )
        binding.mainRecycler.adapter = mainAdapter

        binding.secondRecycler.addItemDecoration(
            SpacingItemDecoration(
                3,
                space,
                space,
                false
            )
        )
        binding.secondRecycler.adapter = secondAdapter

        binding.thirdRecycler.addItemDecoration(
            SpacingItemDecoration(
                3,
                space,
                space,
                false
            )
        )
        binding.thirdRecycler.adapter = thirdAdapter

        binding.actionButton.setOnClickListener {
            // The click only asks the view model for the next recipe; the lists change later, when
            // currentRecipe emits.
            viewModel.nextRecipe()
        }

        lifecycleScope.launchWhenCreated {
            viewModel.currentRecipe.collect {
                // A null emission is skipped, so the lists and totals keep their previous content.
                if (it == null) return@collect

                val breakfast = it.breakfast

                // A null meal list leaves that adapter's earlier items in place.
                if (breakfast != null) {
                    mainAdapter.updateItems(breakfast, true)
                }

                val lunch = it.lunch

                if (lunch != null) {
                    secondAdapter.updateItems(lunch, true)
                }

                val supper = it.supper

                if (supper != null) {
                    thirdAdapter.updateItems(supper, true)
                }

                // Null entries and null calories count as 0, so calories of 300, null and 250 show
                // a total of 550.
                binding.breakfastTotal.text = "${breakfast?.sumOf { it?.calories ?: 0 }}${StringDecoder.decode("", "")}"
                binding.lunchTotal.text = "${lunch?.sumOf { it?.calories ?: 0 }}${StringDecoder.decode("", "")}"
                binding.supperTotal.text = "${supper?.sumOf { it?.calories ?: 0 }}${StringDecoder.decode("", "")}"
            }
        }
    }

    /**
     * The color is applied on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        WindowHelper.setStatusBarColor(
            requireActivity(),
            requireContext().getColor(R.color.home_recipes_status_bar),
            false
        )
    }
}
