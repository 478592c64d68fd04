package callback

/**
 * Told the outcome of a request once it has been sent: the HTTP status and the reply's bytes, or the failure.
 * A null listener ignores the outcome.
 */
open class Callback(private val listener: Listener?) {

    fun interface Listener {
        fun onResult(code: Int, body: ByteArray?, error: Throwable?)
    }

    open fun onSuccess(code: Int, body: ByteArray) {
        listener?.onResult(code, body, null)
    }

    open fun onFailure(code: Int, error: Throwable) {
        listener?.onResult(code, null, error)
    }
}
