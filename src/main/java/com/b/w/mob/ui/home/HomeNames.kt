package com.b.w.mob.ui.home

import ad.core.AdPresenter
import app.ads3.FirstTaskManager
import app.lifecycle2.ActivityHandler
import com.b.w.mobile.ui.core.BaseDialog

/** Shows a loaded interstitial over the home page once it is resumed. */
internal fun AdPresenter.onAdLoadedResumed(fragment: BaseHomeFragment<*>) = adLoadedPresentRoutine(this, fragment)

/** The first task runs while the local first-task flow is active. */
internal val FirstTaskManager.isRunning: Boolean
    get() = isActive()

/** The first-task reminder is due while the user may still do the first task. */
internal fun FirstTaskManager.shouldShowReminder(): Boolean = canShowFirstTask()

/** What to do when the dialog is dismissed ([BaseDialog.dismissListener]). */
internal var BaseDialog<*>.dismissCallback: ActivityHandler?
    get() = dismissListener
    set(value) {
        dismissListener = value
    }
