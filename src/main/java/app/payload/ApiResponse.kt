/*
 * Holds a response's integer code, message and optional Timestamp payload.
 */
package app.payload

data class ApiResponse(
    val code: Int,
    val msg: String,
    val data: Timestamp?
)
