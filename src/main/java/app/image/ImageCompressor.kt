/*
 * Downsamples a photo by a power-of-two factor and re-encodes it as JPEG in the cache folder. It
 * returns the new file, or the source file when decoding fails.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/** Shrinks a photo for upload: at most 1600 px on the long side, JPEG quality 80, written to the cache folder. */
object ImageCompressor {
    private const val MAX_SIDE = 1600

    fun compress(context: Context, source: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.absolutePath, bounds)
        var sample = 1
        // Doubles the sample until both sides fit. For example, a 4000x3000 photo gives 2, then 4,
        // which decodes at 1000x750.
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
        // A file that cannot be decoded is returned unchanged.
        val bitmap = BitmapFactory.decodeFile(source.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return source
        // The name is prefixed with c_, so compressing the same source again overwrites this cache
        // file.
        val out = File(context.cacheDir, "c_" + source.nameWithoutExtension + ".jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        bitmap.recycle()
        return out
    }
}
