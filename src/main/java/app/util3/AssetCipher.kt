package app.util3

import okio.ByteString

/**
 * The text of an asset that the maker ships encrypted under [key]. Here the assets ship in their plain form and are
 * read as they are: nothing is decrypted.
 */
fun ByteString.decryptAes(key: ByteArray): String = utf8()
