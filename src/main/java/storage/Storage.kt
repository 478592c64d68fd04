package storage

import android.content.Context
import android.content.SharedPreferences
import app.util3.AppContext

/** Named preference files (RecordsViewModel counts the entries of its records file). */
object Storage {
    fun open(name: String): SharedPreferences =
        AppContext.appContext.getSharedPreferences(name, Context.MODE_PRIVATE)
}
