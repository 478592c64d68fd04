package model

import app.model.TrackItem
import app.model.TrackItemList
import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

/** The track list of the music timer's asset JSON (an object holding an array of tracks). */
fun String?.parseTrack(): TrackItemList? = try {
    val array = JSONObject(this ?: "").optJSONArray(StringDecoder.decode("", ""))
    val tracks = ArrayList<TrackItem>()
    if (array != null) {
        for (i in 0 until array.length()) {
            array.optJSONObject(i)?.let { app.model.parseTrack(it.toString()) }?.let { tracks.add(it) }
        }
    }
    TrackItemList(tracks)
} catch (e: JSONException) {
    null
}
