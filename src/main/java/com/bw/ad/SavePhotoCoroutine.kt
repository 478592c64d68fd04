/*
 * Turns a saved image URI into a compressed file and hands its path, with the photo type, to
 * launchAdAndScan. A missing file or any exception ends in a message instead, so nothing is
 * scanned.
 */
package com.bw.ad

import android.net.Uri
import app.filepath.FileUtils
import app.image.ImageCompressor
import app.context.AppLogger
import app.strings.StringDecoder
import app.util3.Toaster

suspend fun NewCatchPhotoActivity.savePhotoCoroutine(
    savedUri: Uri,
    context: NewCatchPhotoActivity,
    activity: NewCatchPhotoActivity,
    photoType: Int
) {
    try {
        val timeStamp = FileUtils.currentTimestamp()
        // The file is named with the timestamp; if it doesn't exist afterwards, the method logs,
        // toasts and returns before compressing.
        val personFile = FileUtils.uriToFile(savedUri, context, timeStamp)
        if (!personFile.exists()) {
            AppLogger.instance.log(StringDecoder.decode("", ""))
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        }

        val file = ImageCompressor.compress(context, personFile)

        launchAdAndScan(activity, file.absolutePath, photoType)
    } catch (e: Exception) {
        e.printStackTrace()
        Toaster.showToast(StringDecoder.decode("", ""))
    }
}

/** Name NewCatchPhotoActivity uses for [savePhotoCoroutine]. */
suspend fun NewCatchPhotoActivity.recognizeSavedUri(
    savedUri: Uri,
    context: NewCatchPhotoActivity,
    activity: NewCatchPhotoActivity,
    photoType: Int
) = savePhotoCoroutine(savedUri, context, activity, photoType)
