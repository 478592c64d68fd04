package app.gallery

/** Photo type labels: [TipLists]. */
typealias PhotoTypes = TipLists
