/*
 * Returns the ViewModelStore of a lazily resolved owner. The owner is created on the first call
 * and reused on every later call.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreLambda(private val ownerLazy: Lazy<ViewModelStoreOwner>):()-> ViewModelStore{
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
