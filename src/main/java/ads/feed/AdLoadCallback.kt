/*
 * Callback contract that delivers either a loaded list of items or an integer error code with an
 * optional message.
 */
package ads.feed

interface AdLoadCallback<T> {
    fun onSuccess(dataList: List<T>)
    fun onError(errorCode: Int, errorMessage: String?)
}
