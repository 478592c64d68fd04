/*
 * Casts whatever the wrapped producer returns to ViewModelStoreOwner, so a null or other type
 * makes the cast throw.
 */
package com.b.w.mob.ui.home.pure.sport

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(
    private val ownerProducer: () -> Any?
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
