/*
 * Defines the Room table row for one question with its correct and incorrect answer.
 */
package app.qa

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room generates the id when a row is inserted with id zero.
 */
@Entity(tableName = "question_answer")
data class QuestionAnswer(@PrimaryKey(autoGenerate = true) val id: Int, val question: String, @ColumnInfo(name = "answer_0") val answerCorrect: String, @ColumnInfo(name = "answer_1") val answerIncorrect: String)
