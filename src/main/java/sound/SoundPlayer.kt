package sound

import android.media.MediaPlayer
import app.util3.AppContext

/**
 * Plays a raw sound resource with one MediaPlayer: a new sound stops the one before.
 * [instance] (and the companion's [play]/[playSound]) is the shared player for short effects;
 * a page that pauses, resumes and releases its own sounds makes its own SoundPlayer().
 */
class SoundPlayer {
    private var player: MediaPlayer? = null
    private var paused = false

    /** Plays [rawRes]; [loop] 0 plays it once, any other value repeats it until paused or released. */
    fun play(rawRes: Int, loop: Int = 0) {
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

    /** The chat page's name for [play]. */
    fun start(rawRes: Int, loop: Int) = play(rawRes, loop)

    fun pause() {
        val mediaPlayer = player ?: return
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            paused = true
        }
    }

    /** Goes on with a sound that [pause] stopped. */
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

    companion object {
        @JvmStatic
        val instance = SoundPlayer()

        @JvmStatic
        fun play(rawRes: Int) = instance.play(rawRes)

        @JvmStatic
        fun playSound(rawRes: Int) = instance.play(rawRes)
    }
}
