/*
 * Bundles a result type, a file path, a text, a time and a list of NameScore entries into one
 * Parcelable. writeToParcel writes these fields in a fixed order, and CREATOR must read them in
 * that same order.
 */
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
): Parcelable {
    // Parcelable members (the parcelize plugin is not part of this build)
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(resultType)
        dest.writeString(filePath)
        dest.writeString(text)
        dest.writeString(time)
        dest.writeTypedList(list)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreResult> = object : Parcelable.Creator<ScoreResult> {
            // The three strings are read by position as filePath, text and time, and any null read
            // becomes an empty string. The list is filled into a fresh ArrayList through
            // NameScore.CREATOR.
            override fun createFromParcel(source: android.os.Parcel): ScoreResult = ScoreResult(
                source.readInt(), source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
                ArrayList<NameScore>().also { source.readTypedList(it, NameScore.CREATOR) }
            )

            override fun newArray(size: Int): Array<ScoreResult?> = arrayOfNulls(size)
        }
    }
}
