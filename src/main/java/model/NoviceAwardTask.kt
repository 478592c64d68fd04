package model

/** The novice-award day task entity, [app.db.dao.BriveLinDayTask]. */
typealias NoviceAwardTask = app.db.dao.BriveLinDayTask
