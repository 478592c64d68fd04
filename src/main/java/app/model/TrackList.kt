package app.model

/** A parsed list of tracks (rows that fail to parse stay as nulls). */
data class TrackList(val tasks: List<TrackItem?>?)
