package app.filepath

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File

/** File and bitmap bytes for EncodeUtils. */
object FileUtils {
    /** The bitmap as JPEG bytes (quality 100). */
    fun bitmapToBytes(bmp: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return out.toByteArray()
    }

    fun readFileBytes(path: String): ByteArray = File(path).readBytes()
}
