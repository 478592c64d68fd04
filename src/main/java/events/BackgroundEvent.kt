package events

/** Posted on the event bus when the app went to the background shortly after an ad click. */
class BackgroundEvent
