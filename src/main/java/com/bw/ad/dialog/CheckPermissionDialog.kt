/*
 * Dialog with two actions. Tapping the title text starts an activity aimed at this app's package
 * and then closes the dialog, while the cancel button only closes it.
 */
package com.bw.ad.dialog

import app.util3.AppContext

import app.strings.StringDecoder

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.databinding.DialogCheckPermissionBinding

class CheckPermissionDialog : BaseDialog<DialogCheckPermissionBinding>() {
    /**
     * The getter is renamed for the JVM so it does not clash with the getTrackingName override
     * below, which returns this value.
     */
    @get:JvmName("trackingNameOf") val trackingName: String
        get() = StringDecoder.decode("", "")

    override fun initViews() {
        // Opens this app's page in the system settings
        binding.titleText.setOnClickListener { view: View ->
            val intent =
                Intent(StringDecoder.decode("", ""))
            // Uri.fromParts combines a decoded scheme with this app's package name and no
            // fragment.
            intent.data = Uri.fromParts(
                StringDecoder.decode("", ""),
                AppContext.appContext.packageName, null
            )
            startActivity(intent)
            dismissAllowingStateLoss()
        }
        binding.cancelButton.setOnClickListener { view: View ->
            dismissAllowingStateLoss()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogCheckPermissionBinding {
        return DialogCheckPermissionBinding.inflate(inflater, container, false)
    }

    override fun getTrackingName(): String = trackingName
}
