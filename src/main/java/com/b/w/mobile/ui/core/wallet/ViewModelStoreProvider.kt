/*
 * Exposes the activity's view model store as a no-argument function, which scopes view models to
 * that activity.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 创建继承自 ComponentActivity 的工厂返回 ViewModelStore。
 */
class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
