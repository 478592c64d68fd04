package com.b.w.mob.ui.home.pure

/**
 * The stored key of one clock-in (its type and its day). The code formatted it from a hidden pattern, empty here, so
 * every clock-in of every type and day shared one key (and the store's one hidden slot).
 */
internal fun clockInKey(type: Int, dayMillis: Long): String =
    listOf(ClockInKeys::class.java.name, type, dayMillis).joinToString()

private object ClockInKeys
