package audio

import android.media.MediaPlayer
import app.util3.AppContext

/** Plays one raw sound at a time (the prize wheel's background sound); paused with the page, released with it. */
class PlaybackController {
    private var player: MediaPlayer? = null

    fun playSound(rawRes: Int, loop: Boolean = false) {
        release()
        player = runCatching { MediaPlayer.create(AppContext.appContext, rawRes) }.getOrNull()?.apply {
            isLooping = loop
            start()
        }
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun stopClick() {
        player?.takeIf { it.isPlaying }?.stop()
    }

    fun release() {
        player?.release()
        player = null
    }
}
