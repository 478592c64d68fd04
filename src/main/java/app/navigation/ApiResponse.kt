package app.navigation

data class ApiResponse(
    var showapi_res_code: Int,
    var showapi_res_error: String,
    var showapi_res_body: ApiBody,
)
