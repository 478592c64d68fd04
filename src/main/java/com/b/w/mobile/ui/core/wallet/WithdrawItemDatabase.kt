package com.b.w.mobile.ui.core.wallet

import androidx.room.Database
import androidx.room.RoomDatabase
import api.response.WithdrawItem
import api.response.WithdrawItemDao

/** The Room database of the withdraw tiers (table `withdraw_item_2`); its committed implementation is [WithdrawItemDatabase_Impl]. */
@Database(entities = [WithdrawItem::class], version = 1, exportSchema = false)
abstract class WithdrawItemDatabase : RoomDatabase() {
    abstract fun getWithdrawItemDao(): WithdrawItemDao
}
