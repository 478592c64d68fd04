/*
 * Converts track data between JSON and the TrackItem and TrackList models, with every key supplied
 * by StringDecoder.decode. parseTrackList hands each array element to parseTrack as text, and
 * trackToJson and trackListToJson build the reverse. Null or malformed text ends in a
 * JSONException, which makes either parser return null.
 */
package app.model

import app.strings.StringDecoder

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// --- JSON Parsing and Builder Functions ---
fun parseTrack(json: String?): TrackItem? {
    return try {
        val obj = JSONObject(json ?: "")
        // optString gives an empty string for an absent key, so parsed fields hold empty strings
        // rather than nulls.
        TrackItem(
            obj.optString(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}

fun parseTrackList(json: String?): TrackList? {
    return try {
        val obj = JSONObject(json ?: "")
        // A missing array leaves tracks null, and a TrackList is still returned.
        val tracksArray = obj.optJSONArray(StringDecoder.decode("", ""))
        val tracks = tracksArray?.let {
            ArrayList<TrackItem?>().apply {
                for (i in 0 until it.length()) {
                    add(parseTrack(it.optJSONObject(i).toString()))
                }
            }
        }
        TrackList(tracks)
    } catch (e: JSONException) {
        null
    }
}

fun trackToJson(track: TrackItem): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), track.title)
    put(StringDecoder.decode("", ""), track.time)
    put(StringDecoder.decode("", ""), track.img1)
    put(StringDecoder.decode("", ""), track.img2)
    put(StringDecoder.decode("", ""), track.mp3Url)
    put(StringDecoder.decode("", ""), track.level)
}

fun trackListToJson(trackList: TrackList): JSONObject = JSONObject().apply {
    val array = JSONArray()
    // A null track still appends an element, so array positions match the list.
    trackList.tasks?.forEach { array.put(it?.let { track -> trackToJson(track) } ) }
    put(StringDecoder.decode("", ""), array)
}
