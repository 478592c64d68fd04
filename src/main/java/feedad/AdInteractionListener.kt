package feedad

/** The ad show listener (ad.core.AdEventListener) for hosts that ignore clicks. */
interface AdInteractionListener : ad.core.AdEventListener {
    override fun onAdClicked() {}
}
