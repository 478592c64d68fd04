/*
 * Calls the producer and casts the result to a ViewModelStoreOwner.
 */
package com.b.w.mob.ui.home.normal

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProducer(
    val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
