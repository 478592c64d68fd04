package app.filepath

import AnnotationMarkers.NonNull2
import android.graphics.Bitmap
import android.os.Build
import app.strings.StringDecoder
import java.io.FileNotFoundException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Base64

object EncodeUtils {

    /**
     * Function to encode the file to url.
     * Reads the file, encodes its content as Base64 and URL-encodes the result.
     *
     * @param path The file path.
     * @return The url encoded string of the file.
     */
    @NonNull2
    @Throws(IOException::class)
    fun encodeFileToUrl(@NonNull2 path: String): String {
        return URLEncoder.encode(fileToBase64(path), Charsets.UTF_8.name())
    }

    @NonNull2
    @Throws(IOException::class)
    fun encodeFilePathToUrl(@NonNull2 path: String): String {
        return URLEncoder.encode(fileToBase64(path), Charsets.UTF_8.name())
    }

    @NonNull2
    @Throws(UnsupportedEncodingException::class)
    fun encodeBitmapToUrl(@NonNull2 bmp: Bitmap): String {
        return URLEncoder.encode(toBase64(FileUtils.bitmapToBytes(bmp)), Charsets.UTF_8.name())
    }

    @NonNull2
    fun toBase64(@NonNull2 bytes: ByteArray): String {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getEncoder().encodeToString(bytes)
            } else {
                android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Function to convert a file to base64 string.
     *
     * @param path Path to the file.
     * @return Base64 String.
     */
    @NonNull2
    @Throws(IOException::class)
    fun fileToBase64(@NonNull2 path: String): String {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(path)))
            } else {
                android.util.Base64.encodeToString(FileUtils.readFileBytes(path), android.util.Base64.DEFAULT)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

}
