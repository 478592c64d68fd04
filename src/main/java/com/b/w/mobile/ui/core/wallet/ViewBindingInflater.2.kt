/*
 * Inflates a new DialogWalletBinding from the activity's layout inflater on every invocation,
 * returning it typed as a plain ViewBinding.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.b.w.mobile.ui.core.databinding.DialogWalletBinding

class ViewBindingInflater(private val activity: AppCompatActivity) : () -> ViewBinding {
    // 传入该Activity的layoutInflater对应的VB.inflate方法
    override fun invoke(): ViewBinding = DialogWalletBinding.inflate(activity.layoutInflater)
}
