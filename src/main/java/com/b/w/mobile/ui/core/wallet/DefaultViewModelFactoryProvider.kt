/*
 * Hands viewModels() the activity's default ViewModelProvider.Factory, read on each invoke rather
 * than captured at construction.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 获取拥有 ViewModel ViewModelProvider.Factory
 */
internal class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
