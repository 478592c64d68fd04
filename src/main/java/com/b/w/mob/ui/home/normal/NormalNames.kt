package com.b.w.mob.ui.home.normal

import app.lifecycle2.ActivityHandler
import com.b.w.mobile.ui.core.BaseDialog

/** What to do when the dialog is dismissed ([BaseDialog.dismissListener]). */
internal var BaseDialog<*>.dismissCallback: ActivityHandler?
    get() = dismissListener
    set(value) {
        dismissListener = value
    }

/** Whether a step threshold is still ahead (the schedule answers -1 once all are passed). */
internal fun app.ads2.ReminderSchedule.hasNextThreshold(): Boolean = currentThreshold() >= 0

/** The first task's recorded ad price, added to the reported price. */
internal val app.ads3.AdImpression.bonus: Int get() = price
