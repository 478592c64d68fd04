/*
 * Returns the owner's ViewModelStore, resolving the lazy owner on the first call.
 */
package com.b.w.mob.ui.home.normal

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelStoreProducer(
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * Each call reads the owner's current store.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
