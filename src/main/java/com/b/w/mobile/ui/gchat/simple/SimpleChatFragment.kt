package com.b.w.mobile.ui.gchat.simple

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.gchat.databinding.FragmentSimpleChatBinding

/**
 * The group-chat tab: the list of conversations. TabRegistry passes a title string and an icon in the
 * arguments; they join the default conversation. A tap opens [SimpleChatActivity].
 */
class SimpleChatFragment : BaseFragment<FragmentSimpleChatBinding>() {

    private val viewModel by viewModels<SimpleChatFragmentViewModel>()

    private val adapter by lazy { SimpleChatAdapter(requireContext()) }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSimpleChatBinding =
        FragmentSimpleChatBinding.inflate(inflater, container, false)

    override fun initViews() {
        binding.recyclerView.adapter = adapter

        val args = arguments
        if (args != null && savedAppItem == null) {
            val titleRes = args.getInt(titleKey, 0)
            val iconRes = args.getInt(iconKey, 0)
            if (titleRes != 0) {
                viewModel.addAppItem(titleRes, iconRes)
                savedAppItem = titleRes
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.appItemsFlow().collect { adapter.updateItems(it.toList(), true) }
        }
    }

    private var savedAppItem: Int? = null

    companion object {
        /*
         * The arguments' keys (title string, icon) are hidden strings, both empty here, so the icon overwrote the
         * title; each is led by the name of its resource type's class.
         */
        val titleKey: String get() = android.R.string::class.java.name + StringDecoder.decode("", "")
        val iconKey: String get() = android.R.mipmap::class.java.name + StringDecoder.decode("", "")
    }
}
