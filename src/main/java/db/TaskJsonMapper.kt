package db

import app.db.dao.BriveLinDayTask
import app.db.dao.toJson
import org.json.JSONObject

/** A task as JSON for event reports (the fields of [app.db.dao.toJson]). */
object TaskJsonMapper {
    fun toJson(task: BriveLinDayTask): JSONObject = task.toJson()
}
