package com.b.w.mob.ui.home.pure

import Db2bD438bbb.TextToggle
import Db2bD438bbb.ToggleClick
import Db2bD438bbb.fromJson
import Db2bD438bbb.toJson
import org.json.JSONObject

/** A healthy-habit card to and from its stored JSON. */
object ClickJson {
    fun toJson(data: ToggleClick): JSONObject = data.toJson()

    /** An unreadable entry comes back as a card that is already done. */
    fun fromJson(json: String?): ToggleClick = Db2bD438bbb.fromJson(json) ?: ToggleClick(0, "", false)
}

// A streak day: whether the user clocked in that day.
internal val TextToggle.clockedIn: Boolean get() = enabled
internal val TextToggle.checked: Boolean get() = enabled
