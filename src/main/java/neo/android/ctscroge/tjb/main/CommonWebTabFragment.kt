/*
 * Serves as the abstract base for tab fragments that share the common web tab layout. It only
 * supplies the view binding inflation, leaving behaviour to subclasses and BaseFragment.
 */
package neo.android.ctscroge.tjb.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseFragment
import neo.android.ctscroge.tjb.databinding.FragmentCommonWebTabBinding

abstract class CommonWebTabFragment : BaseFragment<FragmentCommonWebTabBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCommonWebTabBinding {
        return FragmentCommonWebTabBinding.inflate(inflater, container, false)
    }
}
