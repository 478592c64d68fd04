package com.bw.ad

import android.net.Uri
import app.filepath.FileUtils
import app.image.ImageCompressor
import app.random.Logging
import app.strings.StringDecoder
import app.toast.ToastUtil

suspend fun NewCatchPhotoActivity.savePhotoCoroutine(
    savedUri: Uri,
    context: NewCatchPhotoActivity,
    activity: NewCatchPhotoActivity,
    photoType: Int
) {
    try {
        val timeStamp = FileUtils.currentTimestamp()
        val personFile = FileUtils.uriToFile(savedUri, context, timeStamp)
        if (!personFile.exists()) {
            Logging.log(StringDecoder.decode("", ""))
            ToastUtil.show(StringDecoder.decode("", ""))
            return
        }

        val file = ImageCompressor.compress(context, personFile)

        launchAdAndScan(activity, file.absolutePath, photoType)
    } catch (e: Exception) {
        e.printStackTrace()
        ToastUtil.show(StringDecoder.decode("", ""))
    }
}
