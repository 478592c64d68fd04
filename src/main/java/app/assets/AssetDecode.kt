/*
 * Extension and plain functions that read a named asset through AssetsDecoder and return its
 * decoded bytes or decoded string. Each passes the receiver context and the name on unchanged.
 */
package app.assets

import android.content.Context
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Assets 加密资源解码读取
 */
internal fun Context.readAssetBytes(originalName: String): ByteArray {
    return com.b.w.mobile.assetsfog.decode.AssetsDecoder.decodeBytes(this, originalName)
}

/**
 * Lists the I/O and crypto failures the decode can raise, so Java callers see them as checked
 * exceptions.
 */
@Throws(
    IOException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class,
)
internal fun Context.readAssetString(originalName: String): String {
    return com.b.w.mobile.assetsfog.decode.AssetsDecoder.decodeString(this, originalName)
}

/** [readAssetBytes] called as a plain function with the context first. */
@JvmName("readAssetBytesOf")
internal fun readAssetBytes(context: Context, originalName: String): ByteArray = context.readAssetBytes(originalName)
