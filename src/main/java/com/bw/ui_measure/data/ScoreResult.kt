package com.bw.ui_measure.data

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ScoreResult(var resultType:Int = 0,
                       var filePath:String = "",
                       var text:String = "",
                       var time:String = "",
                        var list:ArrayList<NameScore> = ArrayList()
): Parcelable
