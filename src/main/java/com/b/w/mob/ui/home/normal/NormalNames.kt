package com.b.w.mob.ui.home.normal

import app.lifecycle2.ActivityHandler
import com.b.w.mobile.ui.core.BaseDialog

/** What to do when the dialog is dismissed ([BaseDialog.dismissListener]). */
internal var BaseDialog<*>.dismissCallback: ActivityHandler?
    get() = dismissListener
    set(value) {
        dismissListener = value
    }
