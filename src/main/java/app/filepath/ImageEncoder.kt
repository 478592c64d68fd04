package app.filepath

/** The upload's name for [EncodeUtils] (Base64 + URL encoding of an image). */
typealias ImageEncoder = EncodeUtils
