/*
 * Function object that forwards to the given producer on every call without caching, so each call
 * may return a different owner.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerLambda(private val ownerProducer: () -> ViewModelStoreOwner):()-> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
