/*
 * Supplies view model creation extras from an optional producer, or else the activity's defaults.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 创建用于检索 [defaultViewModelCreationExtras] 的工厂。
 */
class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The activity's defaults are used only when no producer was given, because a given
        // producer returns non-null extras.
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
