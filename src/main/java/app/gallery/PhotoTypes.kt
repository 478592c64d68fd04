package app.gallery

/** The recognition-type lists under the name ScanMenuFragment and PhotoUploader use. */
typealias PhotoTypes = TipLists
