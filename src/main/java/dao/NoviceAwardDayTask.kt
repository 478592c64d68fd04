package dao

/** The novice-award day task entity, [app.db.dao.BriveLinDayTask]. */
typealias NoviceAwardDayTask = app.db.dao.BriveLinDayTask
