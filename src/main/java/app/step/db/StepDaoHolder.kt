/*
 * Gives the app one lazily built Room step DAO: the database is built on the first read of dao,
 * through either the companion or an instance, and later reads reuse that same DAO.
 */
package app.step.db

import androidx.room.Room
import app.strings.StringDecoder
import app.util3.AppContext
import com.b.w.mobile.ui.step.db.StepDatabase

/**
 * 懒加载步数数据库操作实例
 */
class StepDaoHolder {

    companion object {
        val instance = StepDaoHolder()

        /** The step DAO, as the step service reads it. */
        val dao: StepDao
            get() = instance.dao

        private val daoLazy = lazy {
            Room.databaseBuilder(AppContext.appContext, StepDatabase::class.java,
                StepDatabase::class.java.simpleName)
                .build().stepDao()

        }
    }

    val dao: StepDao
        get() = daoLazy.value
}
