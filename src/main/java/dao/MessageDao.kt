package dao

import androidx.room.Dao
import androidx.room.Query
import app.chat.GroupMessage

/** The scripted group chat (`group_message`): messages by id, and a message's type once changed. */
@Dao
interface MessageDao {
    @Query("SELECT * FROM group_message WHERE _id = :id")
    fun findById(id: Int): List<GroupMessage>

    @Query("UPDATE group_message SET type = :type WHERE _id = :id")
    fun updateType(id: Int, type: Int)
}
