/*
 * Supplies the ViewModelProvider.Factory for a ViewModel lookup and is used as a function value.
 * On each call it resolves the lazy owner and prefers that owner's default factory, falling back
 * to the fragment's own.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 用于获取ViewModel的创建工厂
 *
 * @property fragment 所属的fragment
 * @property ownerDelegate 延迟获取的ViewModelStoreOwner，优先使用它的默认工厂
 */
internal class DefaultViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value here resolves the owner only when a factory is requested. An owner without
        // a default factory uses the fragment's factory.
        val owner = ownerDelegate.value
        (owner as? HasDefaultViewModelProviderFactory)?.let {
            return@invoke  it.defaultViewModelProviderFactory
        }
        return fragment.defaultViewModelProviderFactory
    }
}
