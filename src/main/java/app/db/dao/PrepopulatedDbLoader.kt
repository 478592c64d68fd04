/*
 * Builds the Room database for day tasks and seeds it from an asset. initialize passes this object
 * to Room as the stream source, and Room calls call() to get the seed bytes.
 */
package app.db.dao

import android.content.Context
import androidx.room.Room
import app.assets.readAssetBytes
import app.util3.AppContext
import app.strings.StringDecoder
import com.b.w.mob.ui.brivelin.db.BriveLinDayTaskDatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

object PrepopulatedDbLoader : Callable<InputStream> {
    private val databaseName = BriveLinDayTaskDatabase::class.java.simpleName + StringDecoder.decode("", "")
    /**
     * Set by initialize, so reading it before initialize has run throws.
     */
    lateinit var database: BriveLinDayTaskDao

    fun initialize(context: Context) {
        val db = Room.databaseBuilder(
            context,
            BriveLinDayTaskDatabase::class.java, databaseName
        ).createFromInputStream(this).build() as BriveLinDayTaskDatabase
        database = db.getDayTaskDao()
    }

    // 为 Room 提供预置数据库的内容
    override fun call(): InputStream {
        // Reads the whole asset into memory, so every call returns a new stream that starts at the
        // beginning.
        val bytes = AppContext.appContext.readAssetBytes(BriveLinDayTaskDatabase::class.java.simpleName + StringDecoder.decode("", ""))
        return ByteArrayInputStream(bytes)
    }
}
