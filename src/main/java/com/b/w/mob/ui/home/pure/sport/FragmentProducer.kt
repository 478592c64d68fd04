/*
 * Hands back the fragment it was built with on every invocation.
 */
package com.b.w.mob.ui.home.pure.sport

import androidx.fragment.app.Fragment

class FragmentProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
