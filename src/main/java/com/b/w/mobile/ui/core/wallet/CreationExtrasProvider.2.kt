/*
 * Supplies CreationExtras for viewModels(): the given producer's result when a producer is passed,
 * otherwise the activity's default creation extras.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * default values for the viewModels() from the Activity.
 */
internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer falls through the elvis operator to the activity defaults.
        return extrasProducer?.invoke() ?: this@CreationExtrasProvider.activity.defaultViewModelCreationExtras
    }
}
