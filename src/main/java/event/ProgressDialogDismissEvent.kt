package event

/** Posted on the bus when the "watch a video for the task" dialog closes; [novice] tells the novice variant. */
data class ProgressDialogDismissEvent(val novice: Boolean)
