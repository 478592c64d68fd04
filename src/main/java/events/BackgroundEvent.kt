package events

/** Posted on the bus when the app has gone to the background shortly after an ad click. */
class BackgroundEvent
