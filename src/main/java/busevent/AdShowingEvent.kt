package busevent

/** Posted on the bus while a full-screen ad is up: countdowns of the dialogs beneath pause on it. */
class AdShowingEvent
