package app.filepath

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** File helpers of the photo-recognition screens (written from their callers). */
object FileUtils {
    /** Deletes the file at [path] if there is one. */
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return file.exists() && file.delete()
    }

    /** A file-name stamp of the current time (yyyyMMdd_HHmmss_SSS). */
    fun currentTimestamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())

    /** Copies the content behind [uri] into the app's cache as `<name>.jpg` and returns that file. */
    fun uriToFile(uri: Uri, context: Context, name: String): File {
        val out = File(context.cacheDir, "$name.jpg")
        if (uri.scheme == "file") {
            File(uri.path ?: "").copyTo(out, overwrite = true)
            return out
        }
        context.contentResolver.openInputStream(uri)?.use { input ->
            out.outputStream().use { input.copyTo(it) }
        }
        return out
    }

    /** JPEG bytes of [bitmap] (quality 90). */
    fun bitmapToBytes(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it); it.toByteArray() }

    /** All bytes of the file at [path]. */
    fun readFileBytes(path: String): ByteArray = File(path).readBytes()
}
