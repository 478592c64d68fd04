package dictionary

/** The idiom entity: [app.room.query.Idiom]. */
typealias IdiomEntity = app.room.query.Idiom
