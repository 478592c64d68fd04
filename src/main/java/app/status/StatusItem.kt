package app.status

/** One step of the remitting progress list: [status] 1 waiting, 2 in progress, 3 done. */
data class StatusItem(
    var status: Int,
    val titleText: String,
)
