/*
 * Casts whatever the producer returns to ViewModelStoreOwner. A result that is not an owner throws
 * ClassCastException.
 */
package com.b.w.mob.ui.home.pure.sport

import androidx.lifecycle.ViewModelStoreOwner

class SportMainFragmentStoreOwner(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
