/*
 * Listener that is told about ad load and ad click events, each with a possibly null ExpressFeed.
 */
package ads.feed

interface FeedAdListener {
    fun onAdLoaded(expressFeed: ExpressFeed<*>?)
    fun onAdClicked(expressFeed: ExpressFeed<*>?)
}
