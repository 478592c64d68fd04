/*
 * Supplies ViewModel creation extras: the producer's result when a producer was passed, otherwise
 * the activity's defaultViewModelCreationExtras, looked up at each call.
 */
package com.bw.ad

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(
    private val extrasProducer: (() -> CreationExtras)?,
    val act: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: act.defaultViewModelCreationExtras
    }
}
