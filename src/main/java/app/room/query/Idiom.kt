/*
 * Room row of idiom_bank pairing two words under an id; autoGenerate assigns the id when 0 is
 * inserted.
 */
package app.room.query

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "idiom_bank")
data class Idiom(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "first_word")
    val first: String,
    @ColumnInfo(name = "second_word")
    val second: String
)
