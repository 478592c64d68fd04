/*
 * Keeps a fixed list of named timestamps in a state flow that is built lazily and handed to
 * callers. The termsFlow method and the items getter both read termsLazy.value, so every caller
 * gets the same MutableStateFlow instance, and a list one caller sets is seen through the other.
 * No code in this class changes the list after it is built.
 */
package com.b.w.mob.ui.solar_terms

import android.app.Application
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.nametime.NamedTimestamp
import app.strings.StringDecoder

class SolarTermsViewModel(application: Application) : BaseViewModel(application) {

    // One entry per solar term, built on first access
    @JvmField
    internal val termsLazy = lazy {
        // The flow starts with twenty-four entries, each made from two decoded strings. Decoding
        // runs only when the lazy value is first read.
        MutableStateFlow(listOf(
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            NamedTimestamp(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        ))
    }

    internal fun termsFlow(): MutableStateFlow<List<NamedTimestamp>> {
        // The first call runs the lazy initializer and later calls return the cached flow.
        return termsLazy.value
    }

    /** The list SolarTermsFragment shows. */
    internal val items: MutableStateFlow<List<NamedTimestamp>>
        get() = termsFlow()
}
