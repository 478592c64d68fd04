/*
 * Function object that inflates the new-wallet fragment binding with the activity's layout
 * inflater, creating a fresh binding on each call.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.b.w.mobile.ui.core.databinding.FragmentWalletNewBinding

class BindingInflater(private val activity: AppCompatActivity) : () -> ViewBinding {

    override fun invoke(): ViewBinding {
        return FragmentWalletNewBinding.inflate(activity.layoutInflater)
    }

}
