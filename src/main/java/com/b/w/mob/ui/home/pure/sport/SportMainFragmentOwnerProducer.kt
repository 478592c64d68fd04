/*
 * Returns the same fragment it was built with on every call.
 */
package com.b.w.mob.ui.home.pure.sport

import androidx.fragment.app.Fragment

class SportMainFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
