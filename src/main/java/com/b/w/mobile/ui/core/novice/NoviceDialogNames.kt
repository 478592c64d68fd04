package com.b.w.mobile.ui.core.novice

import com.b.w.mobile.ui.core.BaseDialog

/** [BaseDialog.setCanceledOnTouchOutside] under the name the novice dialogs call it by. */
fun BaseDialog<*>.showCanceledOnTouchOutside(value: Boolean) = setCanceledOnTouchOutside(value)
