package app.util3

import android.util.Base64
import java.security.GeneralSecurityException
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts content the app's server sends encrypted (the config and payment-policy JSON), with the key of
 * com.google.okhtp3ex.Entry.decode(): AES (ECB, PKCS5 padding) keyed with the first 16 bytes of the key's SHA-256,
 * over Base64 text. The server's own cipher is not known; [encryptString] is the matching other half.
 */
object CipherUtils {

    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    private fun secretKey(key: String): SecretKeySpec {
        val digest = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
        return SecretKeySpec(digest.copyOf(16), "AES")
    }

    /** The plain text of [str], or "" when it cannot be decrypted. */
    @JvmStatic
    fun decryptString(str: String, key: String): String {
        if (str.isEmpty()) return ""
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key))
            String(cipher.doFinal(Base64.decode(str, Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            ""
        } catch (e: IllegalArgumentException) {
            ""
        }
    }

    @JvmStatic
    fun encryptString(str: String, key: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key))
        return Base64.encodeToString(cipher.doFinal(str.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
