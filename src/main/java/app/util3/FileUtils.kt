/*
 * Static helpers for copying, deleting and opening local files, with no state shared between
 * calls. copyFile checks its inputs, streams the bytes across and reports any failure as false
 * after logging it. deleteFileByPath passes non-blank paths on to deleteFile. openFile builds an
 * Intent whose action and MIME type come from StringDecoder, picks the type by running the path
 * through a chain of StringMatcher checks, and launches it in a new task.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.envcheck.StringMatcher
import app.context.AppLogger
import app.strings.StringDecoder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object FileUtils {
    /**
     * Copy一个文件到另一个位置
     */
    @JvmStatic fun copyFile(src: File, dest: File, overWrite: Boolean): Boolean {
        try {
            // Returns false without touching dest when the source is missing, unreadable or not a
            // regular file, such as a directory.
            if (!src.exists() || !src.canRead() || !src.isFile) return false
            // mkdir creates only the immediate parent. If a higher directory is also missing, the
            // FileOutputStream below throws and the catch returns false. A dest with no parent
            // path makes parentFile null, and that also ends in the catch.
            if (!dest.parentFile.exists()) dest.parentFile.mkdir()
            // An existing dest is deleted first only when overWrite is set, and the result of that
            // delete is ignored. Otherwise the call returns false, so an existing file is kept.
            if (dest.exists()) if (overWrite) dest.delete() else return false
            val fi = FileInputStream(src)
            val fo = FileOutputStream(dest)
            val buf = ByteArray(1024)
            var len: Int
            // read returns -1 at end of stream, which ends the loop. For example, a 2500-byte file
            // is written as chunks of 1024, 1024 and 452 bytes.
            while (fi.read(buf).also { len = it } > 0) fo.write(buf, 0, len)
            fo.close()
            fi.close()
            return true
        } catch (e: Exception) {
            // Every exception is logged under a decoded tag, with a message that holds both
            // absolute paths, and the caller only sees false.
            AppLogger.tag(StringDecoder.decode("", "")).errorWithThrowable(
                StringDecoder.decode("", "") + src.absolutePath
                    + StringDecoder.decode("", "") + dest.absolutePath
                    + StringDecoder.decode("", "")
                , e)
            return false
        }
    }

    /**
     * 删除文件
     */
    fun deleteFile(file: File?): Boolean {
        // Returns true when the file is already absent or is a regular file that was deleted.
        // Returns false for null, for directories and when the delete fails.
        return file != null && (!file.exists() || file.isFile && file.delete())
    }

    /**
     * 删除文件
     */
    fun deleteFileByPath(filepath: String?): Boolean {
        // Null, empty or whitespace-only paths return false without touching the disk.
        return if (filepath.isNullOrBlank()) false else deleteFile(File(filepath))
    }

    /**
     * 通过系统方式打开指定文件
     */
    fun openFile(context: Context, url: File) {
        // Uri.fromFile produces a file-scheme URI from the File's path.
        val uri = Uri.fromFile(url)
        val intent = Intent(StringDecoder.decode("", ""))
        // Each branch tests the path string with StringMatcher, and the first match sets the data
        // and a decoded MIME type. If more than one check could match, the order of the branches
        // decides the type.
        if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (url.toString().let { StringMatcher.matches("", "", it, "", "", it, false, 2, null) }) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else {
            // Fallback type, used when none of the checks above match.
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        }
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, because Android
        // rejects the start otherwise.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Any failure to start, such as no installed app handling the intent, is swallowed, so the
        // caller gets no signal.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
