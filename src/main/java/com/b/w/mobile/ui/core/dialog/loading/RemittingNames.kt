package com.b.w.mobile.ui.core.dialog.loading

import app.status.StatusInfo

/** A remitting step's title, as the adapter reads it. */
val StatusInfo.titleText: String? get() = title
