package app.lifecycle2

import com.b.w.mobile.ui.core.BaseActivity

/**
 * Whether [ActivityTracker] leaves this page out of its visible-activity count. No page opts out here
 * (BaseActivity may declare its own member of this name, which then wins).
 */
fun BaseActivity.isExcludedFromTracking(): Boolean = false
