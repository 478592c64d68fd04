/*
 * Shows a dialog that cannot be cancelled. Its text links to the user agreement and the privacy
 * policy, and agreeing requires a ticked checkbox. initViews wires both buttons to onClick. It
 * then puts a ColorSpan, which opens the matching base page, over a fixed six-character run at
 * each decoded link phrase, and enables LinkMovementMethod so the spans get taps. onClick only
 * completes agreement when agreeCheckBox is checked; otherwise it shows a toast and leaves the
 * dialog open. Disagreeing always disables that button, calls the callback and dismisses the
 * dialog.
 */
package neo.android.ctscroge.tjb.main

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util3.Toaster
import app.strings.StringDecoder
import app.widget.ColorSpan
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.databinding.DialogAgreementBinding
import neo.android.ctscroge.tjb.launch.BaseAgreementDialog

class AgreementDialog : BaseAgreementDialog<DialogAgreementBinding>(), View.OnClickListener {
    override fun getWidth(): Int {
        return resources.getDimension(R.dimen.width).toInt()
    }

    override fun getHeight(): Int {
        // The width is fixed, but the height follows the content.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        binding.agreeButton.setOnClickListener(this)
        binding.disagreeButton.setOnClickListener(this)

        val spannableString = SpannableString(getString(R.string.agreement_content))

        val userAgreementSpan =
            object : ColorSpan(resources.getColor(R.color.agreement_link)) {
                override fun onClick(widget: View) {
                    this@AgreementDialog.openUserAgreement()
                }
            }
        val privacySpan =
            object : ColorSpan(resources.getColor(R.color.agreement_link)) {
                override fun onClick(widget: View) {
                    this@AgreementDialog.openPrivacyPolicy()
                }
            }
        // Each span covers six characters from the start of its link text
        spannableString.setSpan(
            userAgreementSpan,
            spannableString.indexOf(StringDecoder.decode("", "")),
            spannableString.indexOf(StringDecoder.decode("", "")) + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Neither lookup is guarded. agreement_content must contain both phrases, because indexOf
        // returns -1 when a phrase is missing and setSpan rejects that start.
        spannableString.setSpan(
            privacySpan,
            spannableString.indexOf(StringDecoder.decode("", "")),
            spannableString.indexOf(StringDecoder.decode("", "")) + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the spans' onClick would never be called. The transparent
        // highlight stops a tapped link from flashing a background.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.highlightColor = Color.TRANSPARENT
        binding.agreementText.text = spannableString
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogAgreementBinding {
        return DialogAgreementBinding.inflate(inflater, container, false)
    }

    override fun onClick(v: View?) {
        if (v == binding.agreeButton) {
            // If the box is unticked, the button stays clickable and the dialog stays open, so the
            // user can tick the box and press agree again.
            if (binding.agreeCheckBox.isChecked) {
                v.isClickable = false
                onAgreeClick()
                // This dismisses even after the host's state is saved, without throwing.
                dismissAllowingStateLoss()
            } else {
                Toaster.showToast(StringDecoder.decode("", ""))
            }
        } else if (v == binding.disagreeButton) {
            // Disagreeing needs no checkbox. Disabling the button first stops a repeated tap from
            // firing onDisagreeClick twice.
            v.isClickable = false
            onDisagreeClick()
            dismissAllowingStateLoss()
        }
    }
}
