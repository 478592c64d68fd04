package audio

import android.media.MediaPlayer
import app.util3.AppContext

/** The chat page's sound: plays a raw sound, pauses and resumes it with the page, releases it at the end. */
class ChatTracker {
    private var player: MediaPlayer? = null
    private var paused = false

    /** Plays [rawRes]; [loop] 0 plays it once, any other value repeats it. */
    fun start(rawRes: Int, loop: Int) {
        release()
        val context = AppContext.appContextOrNull ?: return
        val mediaPlayer = MediaPlayer.create(context, rawRes) ?: return
        player = mediaPlayer
        mediaPlayer.isLooping = loop != 0
        mediaPlayer.setOnCompletionListener {
            if (player === it) player = null
            it.release()
        }
        mediaPlayer.start()
    }

    fun pause() {
        val mediaPlayer = player ?: return
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            paused = true
        }
    }

    fun resume() {
        if (paused) {
            paused = false
            player?.start()
        }
    }

    fun release() {
        player?.release()
        player = null
        paused = false
    }
}
