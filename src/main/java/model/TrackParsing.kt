package model

import app.model.TrackItem

/** One track from its JSON (the music timer's names for the functions in app.model.TrackJson). */
fun parseTrack(json: String?): TrackItem? = app.model.parseTrack(json)

fun TrackItem.trackToJson(): org.json.JSONObject = app.model.trackToJson(this)
