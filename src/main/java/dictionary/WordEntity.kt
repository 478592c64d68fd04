package dictionary

/** The word entity: [app.room.query.Word]. */
typealias WordEntity = app.room.query.Word
