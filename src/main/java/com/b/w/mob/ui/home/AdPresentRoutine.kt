package com.b.w.mob.ui.home

import adcore.AdInstance
import android.view.ViewGroup

internal fun adPresentRoutine(adInstance: AdInstance, fragment: BaseHomeFragment<*>) {
    adInstance.showIn(fragment.requireActivity(), fragment.binding.root as ViewGroup, null)
}
