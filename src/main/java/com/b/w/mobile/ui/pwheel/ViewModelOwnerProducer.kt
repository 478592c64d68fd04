/*
 * Casts the producer's result to ViewModelStoreOwner; any other result throws ClassCastException.
 */
package com.b.w.mobile.ui.pwheel

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelOwnerProducer(private val ownerProducer: () -> Any) :
	() -> ViewModelStoreOwner {
	override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
