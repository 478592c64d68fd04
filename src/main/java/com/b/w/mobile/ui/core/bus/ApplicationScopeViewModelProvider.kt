package com.b.w.mobile.ui.core.bus

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.util3.AppHolder

object ApplicationScopeViewModelProvider : ViewModelStoreOwner {
    private val pagesLazy = lazy {
        ViewModelProvider(
            this@ApplicationScopeViewModelProvider,
            ViewModelProvider.AndroidViewModelFactory.getInstance(AppHolder.appContext!! as Application)
        )
    }
    override val viewModelStore: ViewModelStore
        get() = ViewModelStore()
    val pages get() = pagesLazy.value

    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        return pages.get(modelClass)
    }

}
