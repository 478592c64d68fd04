package app.login

import androidx.core.app.proto.Response
import kotlinx.coroutines.flow.FlowCollector

// Catch handler for a response flow that swallows any error.
val IgnoreErrorHandler: suspend FlowCollector<Response.CommonResponse>.(Throwable) -> Unit = {}
