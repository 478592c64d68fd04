/*
 * Collects a height, with initViews loading a rounded placeholder into the preview through Coil
 * and making the label text the confirm control. A tap accepts only non-empty, digits-only input,
 * stores it in Storage keyed by the class's fully qualified name, passes it to onHeightConfirmed
 * and then dismisses, while other input is ignored and the dialog stays open.
 */
package com.bw.ui_measure.dialogs

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import app.storage.Storage
import app.strings.StringDecoder
import app.util3.spToPx
import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.R
import com.bw.ui_measure.databinding.DialogHeightBinding

class HeightEditDialog : BaseDialog<DialogHeightBinding>() {
    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogHeightBinding {
        return DialogHeightBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        val imageView = binding.previewImage
        val imageLoader = Coil.imageLoader(imageView.context)
        val requestBuilder = ImageRequest.Builder(imageView.context)
        requestBuilder.data(R.drawable.placeholder)
        val targetBuilder = requestBuilder.target(imageView)
        val spChange = 15f
        val radius = spChange.spToPx(requireContext())
        targetBuilder.transformations(
            RoundedCornersTransformation(radius, radius, radius, radius)
        )
        // Coil loads the placeholder asynchronously, so the image appears after initViews has
        // returned.
        imageLoader.enqueue(targetBuilder.build())

        binding.labelText.setOnClickListener {
            val editable = binding.inputField.text
            if (editable == null || editable.toString().isEmpty()) return@setOnClickListener
            val stringValue = editable.toString()
            // This rejects signs, decimal points and spaces, so "170" passes while "170.5" and
            // "-5" are ignored; isDigitsOnly returns true for an empty string, which is why
            // emptiness is checked first.
            if (!TextUtils.isDigitsOnly(stringValue)) return@setOnClickListener

            Storage.getInstance().put(HeightEditDialog::class.java.name, stringValue)
            onHeightConfirmed(stringValue)
            dismiss()
        }
    }

    var onHeightConfirmed: (String) -> Unit = {}

    /** Call-style setter the measure screens use for [onHeightConfirmed]. */
    @JvmName("setHeightConfirmedListener")
    fun setOnHeightConfirmed(listener: (String) -> Unit) {
        onHeightConfirmed = listener
    }
}
