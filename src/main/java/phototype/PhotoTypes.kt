package phototype

/** The recognition-type lists under the name NewCatchPhotoActivity uses (they are `app.gallery.TipLists`). */
typealias PhotoTypes = app.gallery.TipLists
