/*
 * Reads a bundled JSON asset, parses it into a track and publishes the track's tasks through a
 * state flow that the fragment collects.
 */
package com.b.w.mob.ui.musictimer

import android.app.Application
import assets.readAssetBytes
import app.model.TrackItem
import model.parseTrack
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MusicTimerViewModel(application: Application) : BaseViewModel(application) {

    // 声音列表
    val musicTimers = MutableStateFlow<List<TrackItem>?>(null)

    fun loadTimers() {
        // The asset name is the class's simple name plus a decoded suffix, and the bytes are read
        // on the caller's thread.
        val jsonStr = getApplication<Application>().readAssetBytes(MusicTimerViewModel::class.java.simpleName + StringDecoder.decode("", "")).toString(Charsets.UTF_8)
        val track = jsonStr.parseTrack()
        // A null parse result stores null, which collectors ignore.
        musicTimers.value = track?.tasks
    }
}
