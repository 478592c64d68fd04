package audio

/** The chat page's sound player: plays a raw sound, pauses and resumes it with the page, releases it at the end. */
typealias ChatTracker = sound.SoundPlayer
