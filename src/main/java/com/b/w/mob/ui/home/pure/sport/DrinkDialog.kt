/*
 * Shows a dialog with a title, a subtitle, one action button and a separate cancel view. Callers
 * must set the three texts and two callbacks before the views are set up, because initViews copies
 * them into the binding only once.
 */
package com.b.w.mob.ui.home.pure.sport

import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mob.ui.home.databinding.DialogDrinkBinding
import com.b.w.mobile.ui.core.BaseDialog

class DrinkDialog : BaseDialog<DialogDrinkBinding>() {

    var title: String = StringDecoder.decode("", "")

    var subtitle: String = StringDecoder.decode("", "")

    var buttonText: String = StringDecoder.decode("", "")

    var onCancel: () -> Unit = {}

    var onConfirm: () -> Unit = {}

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        binding.titleText.text = title
        binding.subtitleText.text = subtitle
        binding.buttonView.text = buttonText

        // Neither click handler closes the dialog here, so any dismissing must happen inside
        // onCancel or onConfirm.
        binding.cancelView.setOnClickListener {
            onCancel.invoke()
        }

        binding.buttonView.setOnClickListener {
            onConfirm.invoke()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?):
            DialogDrinkBinding {
        return DialogDrinkBinding.inflate(inflater, container, false)
    }
}
