package ads.feed

/** Told the items of a feed page once loaded, or why loading failed. */
interface FeedLoadCallback<T> {
    fun onLoaded(items: List<T>)
    fun onError(code: Int, message: String?)
}
