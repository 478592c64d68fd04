/*
 * Supplies the activity's ViewModelStore, looked up each time the function is invoked.
 */
package com.bw.ad

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(val act: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return act.viewModelStore
    }
}
