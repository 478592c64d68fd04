package app.lifecycle2

import com.google.protobuf.MessageLite
import http.ApiRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.reflect.KClass

/**
 * Sends a (signed) request to the app's server when collected and emits its reply once, read as [resultType]:
 * a protobuf message (e.g. Response.CommonResponse) parsed from the bytes, a String, or the bytes themselves.
 * A failed request or an unreadable reply ends the flow with the error.
 */
object ConfigFlowFactory {

    // The two leading strings are hidden-string leftovers of the callers; they take no part.
    fun <T : Any> createResponseFlow(
        tag: String,
        name: String,
        type: KClass<T>,
        request: ApiRequest,
        resultType: KClass<T>
    ): Flow<T> = flow {
        emit(readAs(request.call(), resultType))
    }.flowOn(Dispatchers.IO)

    private fun <T : Any> readAs(bytes: ByteArray, resultType: KClass<T>): T {
        val cls = resultType.java
        val value: Any = when {
            cls == String::class.java -> String(bytes, Charsets.UTF_8)
            cls == ByteArray::class.java -> bytes
            MessageLite::class.java.isAssignableFrom(cls) ->
                cls.getMethod("parseFrom", ByteArray::class.java).invoke(null, bytes)
            else -> throw IllegalArgumentException(cls.name)
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
