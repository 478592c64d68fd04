package neo.android.ctscroge.tjb.main

import app.navigation.TabRegistry
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.main.MainScreen.settle
import neo.android.ctscroge.tjb.main.MainScreen.tabs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theTabsComeFromTheRegistryAndTheUserSwitchesBetweenThem() {
        val activity = MainScreen.start()
        val binding = activity.getViewBinding()
        val specs = activity.tabs().value
        println("TABS " + specs.map { it.functionName + ":" + it.tabFragment.javaClass.simpleName })
        println("FRAGMENTS " + activity.supportFragmentManager.fragments)
        assertEquals(4, specs.size)
        assertEquals(specs.size, binding.tabLayout.tabCount)
        val text = binding.tabLayout.getTabAt(0)!!.customView!!.findViewById<android.widget.TextView>(R.id.tab_text)!!.text
        assertEquals(activity.getString(TabRegistry.titleFor(specs[0].functionName)), text.toString())
        binding.tabLayout.getTabAt(2)!!.select()
        settle()
        assertEquals(2, binding.viewPager.currentItem)
    }
}
