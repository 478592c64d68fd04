/*
 * Function object that always returns the fragment it was built with.
 */
package com.b.w.mob.ui.home.normal

import androidx.fragment.app.Fragment

internal class FragmentProducer(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
