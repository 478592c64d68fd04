/*
 * Gives AppUtils a text-sharing call for the measure dialogs.
 */
package com.bw.ui_measure.dialogs

import android.content.Context
import android.content.Intent
import app.util3.AppUtils

/** Offers [text] to the system share sheet. */
internal fun AppUtils.share(context: Context, text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    // NEW_TASK lets a non-activity context, such as the application context, start the chooser.
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
