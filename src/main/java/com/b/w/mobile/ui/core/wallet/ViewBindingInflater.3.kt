/*
 * Inflates a new wallet dialog layout binding with the activity's layout inflater on each call,
 * typed as a plain ViewBinding.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.b.w.mobile.ui.core.databinding.DialogWalletV2Binding

class ViewBindingInflater(
    private val activity: AppCompatActivity,
) : () -> ViewBinding {
    override fun invoke(): ViewBinding = DialogWalletV2Binding.inflate(activity.layoutInflater)
}
