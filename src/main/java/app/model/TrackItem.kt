package app.model

// --- Data models ---
data class TrackItem(
    val title: String?,
    val time: String?,
    val img1: String?,
    val img2: String?,
    val mp3Url: String?,
    val level: String?
)
