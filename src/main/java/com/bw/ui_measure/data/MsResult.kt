package com.bw.ui_measure.data

import app.strings.StringDecoder

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MsResult(
     var upAngle:Float,
     var middleAngle:Float,
     var downAngle:Float,
     var distance:Float,
     var userHeight:Float,
     var height:Float
):Parcelable{
    // middleAngle is not part of the text
    override fun toString(): String =
        "${StringDecoder.decode("", "")}${height}\n" +
        "${StringDecoder.decode("", "")}${distance}\n" +
        "${StringDecoder.decode("", "")}${userHeight}\n" +
        "${StringDecoder.decode("", "")}${upAngle}\n" +
        "${StringDecoder.decode("", "")}${downAngle}\n"

}
