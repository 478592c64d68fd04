/*
 * Shows one track's cover and title and plays its audio URL, which comes from the launching
 * intent, through a MediaPlayer, while a countdown timer drives a progress bar alongside it.
 * initViews lays out the views and starts asynchronous preparation. onPrepared marks the player
 * ready and builds a timer sized to the track's duration. After that, the play/pause button starts
 * or pauses the player and the timer together, and each tick turns the remaining time into
 * progress on the bar. Pausing the activity pauses both, and destroying it releases both.
 */
package com.b.w.mob.ui.musictimer

import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.timer.CountDownTimerImpl
import androidx.core.timer.OnTimerListener
import com.b.w.mob.ui.musictimer.databinding.ActivityMusicTimerDetailBinding
import com.b.w.mobile.ui.core.BaseActivity
import coil.Coil
import coil.request.ImageRequest
import app.model.TrackItem
import model.parseTrack
import app.view.WindowHelper
import app.strings.StringDecoder
import app.util3.Toaster
import coil.transform.RoundedCornersTransformation
import app.context.AppLogger

class MusicTimerDetailActivity : BaseActivity(), MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, OnTimerListener {
    /**
     * Parsed from a string extra of the launching intent on first access; it may be null, so every
     * use below goes through a safe call.
     */
    private val audioTrack: TrackItem? by lazy {
        parseTrack(intent.getStringExtra(StringDecoder.decode("", "")))
    }

    /**
     * Created on first use with this activity as its prepared, error, completion and info
     * listener, so those playback events land in the overrides below.
     */
    private val player by lazy {
        MediaPlayer().apply {
            setOnPreparedListener(this@MusicTimerDetailActivity)
            setOnErrorListener(this@MusicTimerDetailActivity)
            setOnCompletionListener(this@MusicTimerDetailActivity)
            setOnInfoListener(this@MusicTimerDetailActivity)
            setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
    }

    /**
     * Assigned only in onPrepared, so it is null until the track is ready and the safe calls on it
     * do nothing before then.
     */
    private var timer: CountDownTimerImpl? = null

    /**
     * Set to true once in onPrepared; it decides whether a play tap may start the player.
     */
    private var prepared = false

    override fun getPageName(): String =
        StringDecoder.decode("", "")
    override fun getViewBinding() = binding
    private val binding: ActivityMusicTimerDetailBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityMusicTimerDetailBinding.inflate(layoutInflater)
    }
    override fun getViewModel() = activityViewModel
    private val activityViewModel: MusicTimerDetailViewModel by viewModels()

    override fun initViews() {
        WindowHelper.setStatusBarColor(this, Color.WHITE, true)
        val titleBar = binding.titleBar
        val tp = titleBar.layoutParams as ConstraintLayout.LayoutParams
        // Moves the title bar down by the status bar height so it sits below the status bar.
        tp.setMargins(0, WindowHelper.getStatusBarHeight(this), 0, 0)

        titleBar.initialize()
        val title = audioTrack?.title ?: StringDecoder.decode("", "")
        titleBar.setTitle(title)

        binding.cover.run {
            val loader = Coil.imageLoader(context)
            val builder = ImageRequest.Builder(context)
            builder.data(audioTrack?.img1)
            val request = builder.target(this)
            val corner = this@MusicTimerDetailActivity.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.cover_corner_radius)
            request.transformations(RoundedCornersTransformation(corner, corner, corner, corner))
            loader.enqueue(request.build())
        }
        binding.titleText.text = title
        // Player and timer are paused or started together so the bar keeps pace with the audio;
        // before preparation a tap only shows a toast and logs.
        binding.playPauseButton.setOnClickListener {
            if (player.isPlaying) {
                player.pause()
                timer?.pause()
                binding.playPauseButton.setImageResource(R.drawable.ic_play)
            } else {
                if (prepared) {
                    player.start()
                    timer?.start()
                    binding.playPauseButton.setImageResource(R.drawable.ic_pause)
                } else {
                    Toaster.showToast(StringDecoder.decode("", ""))
                    AppLogger.instance.log(StringDecoder.decode("", ""))
                }
            }
        }

        // Preparation is asynchronous and playback does not start by itself; after onPrepared the
        // user still has to tap play.
        player.reset()
        player.setDataSource(audioTrack?.mp3Url)
        player.prepareAsync()

        AppLogger.instance.log(StringDecoder.decode("", "") + audioTrack?.mp3Url)
    }

    public override fun onDestroy() {
        super.onDestroy()
        player.release()
        timer?.release()
    }

    override fun onPrepared(mp: MediaPlayer) {
        AppLogger.instance.log(StringDecoder.decode("", "") + mp.duration)

        prepared = true
        // The bar's maximum is the duration in milliseconds, the same unit the timer counts in, so
        // onTick can write elapsed milliseconds directly.
        binding.progressBar.max = mp.duration
        // the activity itself receives the ticks and advances the progress bar
        timer = CountDownTimerImpl(mp.duration.toLong(), 200L)
        timer?.setOnTimerListener(this)
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        AppLogger.instance.log(StringDecoder.decode("", "") + what + "" + extra)

        // Returning false leaves the error unhandled, which makes MediaPlayer call onCompletion,
        // and that resets the button and cancels the timer.
        return false
    }

    override fun onCompletion(mp: MediaPlayer?) {
        binding.playPauseButton.setImageResource(R.drawable.ic_play)
        // Cancelling stops further ticks, so the bar stays where it last was.
        timer?.cancel()
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        AppLogger.instance.log(StringDecoder.decode("", "") + what + "" + extra)

        return false
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {

    }

    public override fun onPause() {
        super.onPause()
        // Leaving the screen pauses audio and timer and shows the play icon, so coming back needs
        // a tap to resume.
        if (player.isPlaying) player.pause()
        timer?.pause()
        binding.playPauseButton.setImageResource(R.drawable.ic_play)
    }

    override fun onTick(millisUntilFinished: Long) {
        // Progress is the elapsed time. For example, with a 180000 ms track and 60000 ms
        // remaining, the bar is set to 120000 of its 180000 maximum.
        binding.progressBar.progress = (player.duration - millisUntilFinished).toInt()
    }

    override fun onCancel() {

    }

    override fun onFinish() {

    }
}
