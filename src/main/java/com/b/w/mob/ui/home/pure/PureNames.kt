package com.b.w.mob.ui.home.pure

import clockin.TextToggle
import clockin.ToggleClick
import clockin.fromJson
import clockin.toJson
import org.json.JSONObject

/** A healthy-habit card to and from its stored JSON. */
object ClickJson {
    fun toJson(data: ToggleClick): JSONObject = data.toJson()

    /** An unreadable entry comes back as a card that is already done. */
    fun fromJson(json: String?): ToggleClick = clockin.fromJson(json) ?: ToggleClick(0, "", false)
}

// A streak day: whether the user clocked in that day.
internal val TextToggle.clockedIn: Boolean get() = enabled
internal val TextToggle.checked: Boolean get() = enabled
