/*
 * Listener that receives an integer ad position together with the ExpressFeed it refers to.
 */
package ads.feed

interface AdPositionListener {
    fun onAdPosition(adPosition: Int, expressFeed: ExpressFeed<*>)
}
