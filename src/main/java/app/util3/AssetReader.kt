/*
 * Reads an asset file whole and decrypts it with decryptAes, using a key derived from the
 * installed version code and the asset name, so each asset in each build gets its own key. It
 * reads AppContext, so attach must run before the first call.
 */
@file:JvmName("AssetReader")

package app.util3

import android.content.pm.PackageManager
import android.content.res.AssetManager
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import okio.source
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

@Throws(
    PackageManager.NameNotFoundException::class,
    IOException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
fun AssetManager.readAsset(fileName: String): String {
    val packageInfo = AppContext.appContext.packageManager.getPackageInfo(AppContext.appContext.packageName, 0)
    val versionCode = packageInfo.versionCode.toString()
    val uniqueValue = "$versionCode$fileName"
    val encodeUtf8 = uniqueValue.encodeUtf8()
    // The key is the text of the 32-character lowercase hex MD5 of the version code followed by
    // the file name, e.g. version 3 and "a.txt" hash "3a.txt". This gives 32 key bytes, not the
    // raw 16-byte digest.
    val md5 = encodeUtf8.md5().hex().toByteArray()
    val open = this.open(fileName)
    val buffer = open.source().buffer()
    // use closes the stream even when decryption throws.
    buffer.use {
        return it.readByteString().decryptAes(md5)
    }
}
