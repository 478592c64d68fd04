package neo.android.ctscroge.tjb.main

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.navigation.TabSpec

class MainViewPagerAdapter(activity: MainActivity) : FragmentStateAdapter(activity) {

    var items: List<TabSpec> = emptyList()

    override fun createFragment(position: Int): Fragment {
        return items[position].tabFragment
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
