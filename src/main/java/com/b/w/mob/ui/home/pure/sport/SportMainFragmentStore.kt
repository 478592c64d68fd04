/*
 * Yields the ViewModelStore of the lazily resolved owner, resolving that owner on first
 * invocation.
 */
package com.b.w.mob.ui.home.pure.sport

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SportMainFragmentStore(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
