/*
 * Pairs a text with a float score and flattens it to a Parcel by hand, writing text then score,
 * and CREATOR reads them back in that same order.
 */
package com.bw.ui_measure.data

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class NameScore(
    var text:String = "",
    var score:Float = 0f
): Parcelable {
    // Parcelable members (the parcelize plugin is not part of this build)
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeFloat(score)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NameScore> = object : Parcelable.Creator<NameScore> {
            // A null string read from the parcel becomes an empty text, so text is never null
            // after unparceling.
            override fun createFromParcel(source: android.os.Parcel): NameScore =
                NameScore(source.readString() ?: "", source.readFloat())

            override fun newArray(size: Int): Array<NameScore?> = arrayOfNulls(size)
        }
    }
}
