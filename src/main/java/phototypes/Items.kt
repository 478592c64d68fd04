package phototypes

/** The recognition-type lists under the name NewDistanceHeightActivity uses (they are `app.gallery.TipLists`). */
typealias Items = app.gallery.TipLists
