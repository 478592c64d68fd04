package com.b.w.mobile.ui.core.web

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.widget.Toolbar

/** Gives the page's title bar a back arrow that acts as the Back key. */
fun Toolbar.setupTitleBar() {
    setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    setNavigationOnClickListener { findActivity(context)?.onBackPressed() }
}

private fun findActivity(context: Context?): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
}
