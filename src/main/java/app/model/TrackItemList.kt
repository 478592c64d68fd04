/*
 * Wraps a task list that may be null as well as empty.
 */
package app.model

data class TrackItemList(val tasks: List<TrackItem>?)
