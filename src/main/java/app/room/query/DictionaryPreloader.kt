/*
 * Builds the two Room dictionary databases and supplies their prepackaged content. initDatabases
 * must run before idiomDao or wordDao is read, or the lateinit access throws. Both builders
 * register this same object, so Room calls call() for each new database file.
 */
package app.room.query

import android.content.Context
import androidx.room.Room
import app.assets.readAssetBytes
import app.provider.AppRuntime
import app.strings.StringDecoder
import com.b.w.mobile.ui.crossword.db.IdiomDatabase
import com.b.w.mobile.ui.crossword.db.WordDatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

object DictionaryPreloader : Callable<InputStream> {
    lateinit var idiomDao: IdiomDao

    lateinit var wordDao: WordDao

    fun initDatabases(sharedContext: Context) {
        val idiomDb = Room.databaseBuilder(
            sharedContext,
            IdiomDatabase::class.java,
            IdiomDatabase::class.java.simpleName + StringDecoder.decode("", "")
        )
            .createFromInputStream(this)
            .build()
        // Getting a DAO does not open the database; Room opens it, and copies the content, on the
        // first query.
        idiomDao = idiomDb.idiomDao
        val wordDb =
            Room.databaseBuilder(sharedContext, WordDatabase::class.java, WordDatabase::class.java.simpleName + StringDecoder.decode("", ""))
                .createFromInputStream(this)
                .build()
        wordDao = wordDb.wordDao
    }

    // Supplies the prepackaged database content to Room on first creation.
    override fun call(): InputStream {
        // Reads the asset through the app-wide runtime context, not the one given to
        // initDatabases, and holds the whole file in memory.
        return ByteArrayInputStream(
            readAssetBytes(
                AppRuntime.getInstance().requireContext(),
                DictionaryPreloader::class.java.simpleName + StringDecoder.decode("", "")
            )
        )
    }
}
