package app.util3

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okio.ByteString

/**
 * Decrypts an encrypted asset with AES under [key] (32 bytes: the md5 hex of version code + file name) and gives the
 * UTF-8 text. The maker's cipher mode is not known; AES/ECB/PKCS5Padding is used. Assets that ship in plain form here
 * (a length that is no multiple of the block, or bad padding) are read as they are.
 */
fun ByteString.decryptAes(key: ByteArray): String {
    val bytes = toByteArray()
    if (bytes.isEmpty() || bytes.size % 16 != 0) return utf8()
    return try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"))
        String(cipher.doFinal(bytes), Charsets.UTF_8)
    } catch (e: java.security.GeneralSecurityException) {
        utf8()
    }
}
