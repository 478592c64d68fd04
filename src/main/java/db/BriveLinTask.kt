package db

/** The novice-award day task entity, [app.db.dao.BriveLinDayTask]. */
typealias BriveLinTask = app.db.dao.BriveLinDayTask
