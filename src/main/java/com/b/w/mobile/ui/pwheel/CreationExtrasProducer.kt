/*
 * Supplies CreationExtras for view model creation. An explicit producer's non-null result wins;
 * otherwise it uses the owner's default extras when the owner provides them, else
 * CreationExtras.Empty.
 */
package com.b.w.mobile.ui.pwheel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProducer(
	private val extrasProducer: (() -> CreationExtras)?,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
	override fun invoke(): CreationExtras {
		extrasProducer?.invoke()?.let { return it }
		// The owner is resolved only when the producer gives nothing.
		val owner = ownerDelegate.value
		return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
			?: CreationExtras.Empty
	}
}
