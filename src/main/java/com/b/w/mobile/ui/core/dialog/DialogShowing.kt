package com.b.w.mobile.ui.core.dialog

import androidx.fragment.app.FragmentManager
import com.b.w.mobile.ui.core.BaseDialog

/** Shows the dialog; [BaseDialog.show] already commits allowing state loss. */
fun BaseDialog<*>.showAllowingStateLoss(manager: FragmentManager, tag: String?) = show(manager, tag)
