package com.b.w.mob.ui.home

import app.ads2.FunctionItem
import brivelin.BriveLinSettings

// The names HomeFuncAdapter reads from a function item.
internal val FunctionItem.iconResId: Int get() = funcIconRes
internal val FunctionItem.adornRes: Int get() = funcAdornRes
internal val FunctionItem.title: String get() = funcTitle
internal val FunctionItem.description: String get() = funcDesc
internal val FunctionItem.backgroundColor: Int get() = bgColor
internal val FunctionItem.alias: String get() = funcAlias

/** The novice-award guide is finished once its last step has chosen a day mode. */
internal fun BriveLinSettings.isGuideFinished(): Boolean = hasDayMode()
