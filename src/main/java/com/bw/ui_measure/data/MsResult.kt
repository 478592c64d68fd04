/*
 * Carries six float measurements (three angles, distance, user height and height) as a Parcelable,
 * so the object can be passed between Android components. toString writes one line per field, and
 * the hand-written parcel code writes and reads the fields in one fixed order.
 */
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

    // Parcelable members (the parcelize plugin is not part of this build)
    override fun describeContents(): Int = 0

    /**
     * The write order must match the constructor order read back in createFromParcel. Swapping any
     * two writes would silently swap those fields after unparcelling.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeFloat(upAngle)
        dest.writeFloat(middleAngle)
        dest.writeFloat(downAngle)
        dest.writeFloat(distance)
        dest.writeFloat(userHeight)
        dest.writeFloat(height)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by reflection when it
         * rebuilds a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MsResult> = object : Parcelable.Creator<MsResult> {
            override fun createFromParcel(source: android.os.Parcel): MsResult = MsResult(
                source.readFloat(), source.readFloat(), source.readFloat(),
                source.readFloat(), source.readFloat(), source.readFloat()
            )

            override fun newArray(size: Int): Array<MsResult?> = arrayOfNulls(size)
        }
    }
}
