package com.b.w.mobile.ui.core.wallet

import androidx.room.Room
import api.response.WithdrawItem
import api.response.WithdrawItemDao
import app.util3.AppContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * The one holder of the withdraw-tier table. Callers reach the DAO under many names
 * (`dao`, `dao()`, `getDao()`, `withdrawItemDao()`, `walletItemDao`, `database`, `getInstance()`); all are the same [WithdrawItemStore].
 */
object WithdrawItemDB {

    // The database file's name is a hidden string in the original; this one is the table's.
    private const val DB_NAME = "withdraw_item_2.db"

    val db: WithdrawItemDatabase by lazy {
        Room.databaseBuilder(AppContext.appContext, WithdrawItemDatabase::class.java, DB_NAME).build()
    }

    private val store: WithdrawItemStore by lazy { WithdrawItemStore(db.getWithdrawItemDao()) }

    @get:JvmName("daoProperty")
    val dao: WithdrawItemStore get() = store
    fun dao(): WithdrawItemStore = store
    fun getDao(): WithdrawItemStore = store
    fun withdrawItemDao(): WithdrawItemStore = store
    val walletItemDao: WithdrawItemStore get() = store
    val database: WithdrawItemStore get() = store
    @JvmStatic
    fun getInstance(): WithdrawItemStore = store
}

/** [WithdrawItemDao] with the other names the wallet screens call its queries by. */
class WithdrawItemStore(private val dao: WithdrawItemDao) : WithdrawItemDao by dao {
    fun observeAll(): Flow<MutableList<WithdrawItem>> = getAllItems()
    fun observeItems(): Flow<MutableList<WithdrawItem>> = getAllItems()
    fun getItems(): Flow<MutableList<WithdrawItem>> = getAllItems()
    fun getItemsFlow(): Flow<MutableList<WithdrawItem>> = getAllItems()
    fun withdrawItems(): Flow<MutableList<WithdrawItem>> = getAllItems()
    @get:JvmName("allItemsFlow")
    val allItems: Flow<MutableList<WithdrawItem>> get() = getAllItems()
    val flow: Flow<MutableList<WithdrawItem>> get() = getAllItems()

    /** The first tier (by weight) not yet reached on sign-in day [day], else the first tier. */
    suspend fun getNextUnclaimedOrFirstByProgress(day: Int): WithdrawItem? {
        val items = getAllItems().first().sortedBy { it.weight }
        return items.firstOrNull { it.weight >= day } ?: items.firstOrNull()
    }
}
