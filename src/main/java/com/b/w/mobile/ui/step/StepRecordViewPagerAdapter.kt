/*
 * Serves pager pages from a fragment list supplied through setFragments; the page count and each
 * created page come straight from that list.
 */
package com.b.w.mobile.ui.step

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class StepRecordViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private var fragments = emptyList<Fragment>()

    fun getFragments(): List<Fragment> = fragments

    fun setFragments(list: List<Fragment>) {
        this@StepRecordViewPagerAdapter.fragments = list
    }

    /**
     * Returns the stored instance rather than building a new one.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size
}
