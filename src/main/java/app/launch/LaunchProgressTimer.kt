/*
 * Drives a simulated launch progress value on the main thread. setNeedProgress either starts 30 ms
 * ticks that raise progress toward a cap or arms a 10 s timeout. start then lifts the cap or fires
 * the timeout at once. Ticks and the timeout report through the optional callback, and onDestroy
 * drops every pending message.
 */
package app.launch

import textutil.BuilderAppends
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.context.AppLogger
import app.strings.StringDecoder

class LaunchProgressTimer(
        val context: Context,

        val launchProgressCallback: ProgressCallback?
    ) : ProgressTimer {
    private var progress = 0
    private var lastProgress = 0


    private val shortDelay = 210L
    private val longDelay = 240L
    private val tickInterval = 30L
    private val holdDelay = 500L
    private val timeoutMs = 10_000L
    private val maxProgress = 100
    val reservedProgress = 22
    /**
     * Starts at 100 - 22 = 78, so ticks stall at 78 until the cap is raised.
     */
    var progressCap = maxProgress - reservedProgress
    private var needProgress = true

    /**
     * Bound to the main looper, so every message and callback here runs on the UI thread.
     */
    private val handler: ProgressHandler by lazy {
        ProgressHandler(Looper.getMainLooper())
    }

    private val MSG_PROGRESS = 1
    private val MSG_TIMEOUT = 3
    private val MSG_CAP = 4

    override fun start() {
        // Lifting the cap to 100 lets the running ticks climb the rest of the way, so the
        // cap-raising messages are no longer needed.
        if (needProgress) {
            progressCap = maxProgress
            handler.removeMessages(MSG_CAP)
        } else {
            // Replaces the pending 10 s timeout with an immediate one, so completion is reported
            // now rather than later.
            handler.removeMessages(MSG_TIMEOUT)
            handler.sendMessage(handler.obtainMessage(MSG_TIMEOUT))
        }
    }

    override fun setNeedProgress(needProgress: Boolean) {
        this.needProgress = needProgress
        if (needProgress) {
            handler.sendEmptyMessage(MSG_PROGRESS)
            handler.sendEmptyMessageDelayed(MSG_CAP, holdDelay)
        } else {
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMs)
        }
    }

    override fun getProgress(): Int = maxProgress

    override fun onDestroy() {
        AppLogger.instance.log(StringDecoder.decode("", ""))
        handler.removeMessages(MSG_PROGRESS)
        handler.removeMessages(MSG_TIMEOUT)
        handler.removeMessages(MSG_CAP)
    }

 

    // Advances the progress each tick up to the current cap, and slowly raises the cap while waiting.
    private inner class ProgressHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_PROGRESS -> {
                    launchProgressCallback?.onProgress(progress, 0)

                    val builder = StringBuilder()
                    builder.append(StringDecoder.decode("", ""))
                    BuilderAppends.append(builder, progress, "", "")
                    BuilderAppends.append(builder, maxProgress, "", "")
                    AppLogger.instance.log(builder.append(progressCap).toString())
                    // At progress 100 the loop ends after this final report. Below the cap
                    // progress steps up by one, and at the cap it waits while the loop keeps
                    // polling.
                    if (progress < maxProgress) {
                        if (progress < progressCap) {
                            progress++
                        }
                        sendMessageDelayed(obtainMessage(MSG_PROGRESS), tickInterval)
                    }
                }

                MSG_TIMEOUT -> launchProgressCallback?.onProgress(maxProgress, 0)

                MSG_CAP -> {
                    // Raises the cap by one every 500 ms while it is below 98, so from 78 it stops
                    // at 98 after 20 steps, about 10 s.
                    if (progressCap < maxProgress - 2) {
                        progressCap++
                        sendMessageDelayed(obtainMessage(MSG_CAP), holdDelay)
                    }
                }


            }
        }
    }
}
