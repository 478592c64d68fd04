/*
 * The object owns one ViewModelStore and hands out ViewModels from it, so each class is built once
 * on first request and later calls get that same instance.
 */
package com.b.w.mobile.ui.core.bus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 应用级 ViewModel（如 [FlowBusCore]）的提供者：整个应用生命期只用一个 ViewModelStore，
 * 各处取到的是同一个实例，事件才不会丢。
 */
object ApplicationScopeViewModelProvider : ViewModelStoreOwner {
    /**
     * Nothing here clears this store, so its instances stay for the object's lifetime.
     */
    private val eventViewModelStore: ViewModelStore = ViewModelStore()

    private val pagesLazy = lazy {
        // NewInstanceFactory builds each class through its no-argument constructor.
        ViewModelProvider(this@ApplicationScopeViewModelProvider, ViewModelProvider.NewInstanceFactory())
    }

    override fun getViewModelStore(): ViewModelStore = eventViewModelStore

    /**
     * The first read of this property builds the provider.
     */
    val pages get() = pagesLazy.value

    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        return pages.get(modelClass)
    }

    /** 同 [getViewModel]（neo/… 与 app/strings 下的调用方仍用此名）。 */
    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T = getViewModel(modelClass)

}
