package com.b.w.mobile.ui.core.dialog.luckydraw

import app.cash.CashState

/** Whether the cell is lit (= enable). */
val CashState.isEnabled: Boolean get() = enable
