/*
 * Passes the fragment's host activity and binding root view to an ad presenter's showIn.
 */
package com.b.w.mob.ui.home

import ad.core.AdPresenter
import android.view.ViewGroup

internal fun adLoadedPresentRoutine(adInstance: AdPresenter, fragment: BaseHomeFragment<*>) {
    adInstance.showIn(fragment.requireActivity(), fragment.binding.root as ViewGroup, null)
}
