/*
 * Supplies the CreationExtras for a ViewModel whose owner is resolved lazily. An explicit producer
 * wins whenever it returns non-null.
 */
package com.b.w.mob.ui.home.pure.sport

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SportMainFragmentExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        // Returning here leaves ownerDelegate unread, so the owner is never resolved just for
        // extras.
        if (extras != null) return extras
        val owner = ownerDelegate.value
        // Owners without a default factory get CreationExtras.Empty instead of null.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
