package com.bw.ui_measure.data

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class NameScore(
    var text:String = "",
    var score:Float = 0f
): Parcelable
