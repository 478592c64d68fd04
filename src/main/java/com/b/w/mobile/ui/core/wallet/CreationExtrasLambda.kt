/*
 * Supplies the CreationExtras for view-model creation. A caller-supplied producer takes priority,
 * then the owner's default extras if it has a default factory, else CreationExtras.Empty.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasLambda(private val extrasProducer: (() -> CreationExtras)?,private val ownerLazy: Lazy<ViewModelStoreOwner>):()-> CreationExtras{
    override fun invoke(): CreationExtras {
        // The lazy owner is only resolved when there is no producer or it returns null.
        return extrasProducer?.invoke() ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    }
}
