/*
 * Supplies view model creation extras, preferring the optional producer's result and falling back
 * to the activity's default extras when the producer is absent or returns null.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) return extras
        return activity.defaultViewModelCreationExtras
    }

}
