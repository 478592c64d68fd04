/*
 * Builds the Room question database from a packaged asset and exposes its DAO. The object passes
 * itself to createFromInputStream, so Room calls call to read the whole asset into memory when it
 * prepopulates. Call reads through the AppRuntime provider's context, not the one given to
 * createDatabase.
 */
package app.qa

import android.content.Context
import androidx.room.Room
import app.assets.readAssetBytes
import app.provider.AppRuntime
import app.strings.StringDecoder
import com.b.w.mobile.ui.qa.db.QADatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

object QuestionDatabaseLoader: Callable<InputStream> {
    /**
     * Set only by createDatabase; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dao: QuestionAnswerDao

    fun initialize(context: Context) = createDatabase(context)

    fun createDatabase(context: Context) {
        // The database name is built the same way as the asset name in call.
        val build = Room.databaseBuilder(context, QADatabase::class.java, QADatabase::class.java.simpleName + StringDecoder.decode(
            "",
            ""
        )).createFromInputStream(
            this
        ).build()
        dao = build.qaDao
    }

    // Supplies the prepackaged database contents that Room copies on first open
    override fun call(): InputStream = ByteArrayInputStream(
        readAssetBytes(
            AppRuntime.AppContextHolder.provider.getInstanceLazy(),
            QADatabase::class.java.simpleName + StringDecoder.decode("", "")
        )
    )
}
