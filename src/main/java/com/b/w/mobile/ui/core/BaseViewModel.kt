/*
 * Lets view models look up string resources through the application context, so they need no
 * activity context.
 */
package com.b.w.mobile.ui.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    fun getString(resId: Int): String {
        return getApplication<Application>().getString(resId)
    }
}
