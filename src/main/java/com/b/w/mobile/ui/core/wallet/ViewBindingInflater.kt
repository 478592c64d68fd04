/*
 * Each invoke inflates a new ActivityDWalletBinding with the activity's layout inflater and
 * returns it typed as ViewBinding, so callers cast it to reach its views.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.b.w.mobile.ui.core.databinding.ActivityDWalletBinding

/**
 * 创建 ViewBinding
 */
internal class ViewBindingInflater(
    private val activity: AppCompatActivity
) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        return ActivityDWalletBinding.inflate(activity.layoutInflater)
    }
}
