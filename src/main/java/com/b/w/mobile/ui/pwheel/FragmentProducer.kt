/*
 * Function object that always returns the fragment it was constructed with.
 */
package com.b.w.mobile.ui.pwheel

import androidx.fragment.app.Fragment

private class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
