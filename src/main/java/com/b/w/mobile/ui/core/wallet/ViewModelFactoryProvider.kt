/*
 * Wraps an activity as a no-argument function that returns its default view model factory, looked
 * up from the activity on each call.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 创建 Activity.getDefaultViewModelProviderFactory 的工厂。
 */
class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
