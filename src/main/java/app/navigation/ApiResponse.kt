package app.navigation

data class ApiResponse(
    var showapi_res_code: Int,
    var showapi_res_error: String,
    var showapi_res_body: ApiBody,
)

/** The service's result code (0 = OK). */
val ApiResponse.code: Int get() = showapi_res_code

/** The reply body ([ApiResponse.showapi_res_body], null when the reply lacks it). */
val ApiResponse.body: ApiBody? get() = showapi_res_body
