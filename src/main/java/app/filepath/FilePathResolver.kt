/*
 * Turns a content or document Uri into a filesystem path string, mostly by asking the content
 * resolver for a single column. getPath takes the Uri from an Intent, chooses a query target by
 * authority for document Uris, and passes it to getDataColumn; other Uris are queried directly
 * when their scheme matches a decoded constant. getFilePath routes through the three authority
 * predicates below, then either builds a path from the external storage directory, queries a
 * table, or returns the Uri's own path. When nothing matches, getPath gives null while the others
 * give an empty string.
 */
package app.filepath

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.strings.StringDecoder
import textutil.BuilderAppends
import java.net.URISyntaxException

object FilePathResolver {
    fun getPath(context: Context, data: Intent): String? {
        var filePath: String? = null
        val uri: Uri? = data.data

        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val document_id = DocumentsContract.getDocumentId(uri)

            // The first authority routes to the image table, with a selection built from the id's
            // second part, so the id is expected to split into at least two parts.
            if (StringDecoder.decode("", "") == uri!!.authority) {
                val split = document_id.split(StringDecoder.decode("", "").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    BuilderAppends.join("", "", StringBuilder(), split[1]))
            } else if (StringDecoder.decode("", "") == uri.authority) {
                // a non-numeric id (such as "raw:" and a path) keeps the document's own uri
                val contentUri = document_id.toLongOrNull()?.let {
                    // A numeric id such as 42 gives the decoded base Uri with 42 appended as its
                    // last segment.
                    ContentUris.withAppendedId(
                        Uri.parse(StringDecoder.decode("", "")),
                        it
                    )
                } ?: uri
                filePath = getDataColumn(context, contentUri, null)
            }
        } else if (StringDecoder.decode("", "").equals(uri!!.scheme, true)) {
            filePath = getDataColumn(context, uri, null)
        }
        return filePath
    }

    fun getDataColumn(context: Context, uri: Uri?, selection: String?
                      = null): String{
        // The uri must be non-null because the !! throws otherwise, and a null projection asks for
        // every column.
        val cursor = context.contentResolver.query(uri!!, null, selection, null, null)
        var path = ""

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(StringDecoder.decode("", ""))
                // getColumnIndex returns -1 when the column is absent, so path stays empty in that
                // case, as it does for an empty cursor.
                if (index >= 0) {
                    path = cursor.getString(index)
                }
            }
            cursor.close()
        }

        return path
    }

    @Throws(URISyntaxException::class)
    fun getFilePath(context: Context, uri: Uri): String {

        var selection: String? = null
        var selectionArgs: Array<String>? = null
        // u starts as the given Uri and is replaced only in the downloads and media branches,
        // while selection stays null unless the media branch sets it.
        var u: Uri = uri

        if (DocumentsContract.isDocumentUri(context.applicationContext, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(StringDecoder.decode("", "").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                // This returns at once without any query, joining the storage directory, a decoded
                // separator and the id's second part.
                return Environment.getExternalStorageDirectory().toString() +
                        StringDecoder.decode("", "") + split[1]
            } else if (isDownloadsDocument(uri)) {

                val id = DocumentsContract.getDocumentId(uri)
                // a non-numeric id (such as "raw:" and a path) keeps the document's own uri
                id.toLongOrNull()?.let {
                    u = ContentUris.withAppendedId(
                        Uri.parse(StringDecoder.decode("", "")),
                        it
                    )
                }
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(StringDecoder.decode("", "").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // If the type matches none of the three constants, u keeps the document Uri but
                // the selection is still applied.
                val type = split[0]

                if (StringDecoder.decode("", "") == type) {
                    u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if (StringDecoder.decode("", "") == type) {
                    u = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if (StringDecoder.decode("", "") == type) {
                    u = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                selection = StringDecoder.decode("", "")
                selectionArgs = arrayOf(split[1])
            }
        }

        // After routing, the scheme of u alone decides between a resolver query and the Uri's
        // path.
        if (StringDecoder.decode("", "").equals(u.scheme, ignoreCase = true)) {
            val projection = arrayOf(StringDecoder.decode("", ""))
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver
                    .query(u, projection, selection, selectionArgs, null)
                cursor?.let {
                    // A missing column throws here, and the catch below logs it, so the method
                    // ends by returning an empty string.
                    val column_index = it
                        .getColumnIndexOrThrow(StringDecoder.decode("", ""))
                    if (it.moveToFirst()) {
                        // Returning inside try still runs finally, so the cursor is closed on this
                        // path too.
                        return it.getString(column_index) ?: ""
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        } else if (StringDecoder.decode("", "").equals(u.scheme, ignoreCase = true)) {
            return u.path ?: ""
        }

        return ""
    }

    /**
     * Each predicate is a single authority equality, checked by getFilePath in the order external,
     * downloads, media.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return StringDecoder.decode("", "") == uri.authority
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return StringDecoder.decode("", "") == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return StringDecoder.decode("", "") == uri.authority
    }
}
