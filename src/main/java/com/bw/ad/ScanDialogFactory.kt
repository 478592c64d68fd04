/*
 * Function object that builds a new ScanLoadingDialog on each call, with one decoded key and value
 * set in its argument bundle.
 */
package com.bw.ad

import android.os.Bundle
import app.strings.StringDecoder
import com.bw.ad.dialog.ScanLoadingDialog

object ScanDialogFactory : () -> ScanLoadingDialog {
    override fun invoke(): ScanLoadingDialog {
        val fragment = ScanLoadingDialog()
        val bundle = Bundle()
        bundle.putString(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        fragment.arguments = bundle
        return fragment
    }
}
