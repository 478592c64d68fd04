package app.filepath

/** The photo encoder: [EncodeUtils]. */
typealias ImageEncoder = EncodeUtils
