/*
 * Supplies the activity's default ViewModel factory, read on every call rather than at
 * construction.
 */
package com.bw.ad

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter(val act: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return act.defaultViewModelProviderFactory
    }
}
