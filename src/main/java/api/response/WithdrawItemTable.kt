package api.response

/**
 * The SQL of the `withdraw_item_2` table as Room's compiler writes it from [WithdrawItem]'s annotations and
 * [WithdrawItemDao]'s queries. The committed generated code ([RecordDaoImpl], `WithdrawItemDatabase_Impl`) holds
 * these as hidden strings, which are empty here; it reads them from this class.
 */
object WithdrawItemTable {
    const val NAME = "withdraw_item_2"

    const val ID = "id"
    const val CASH = "cash"
    const val CASH_VISIBLE = "cash_visible"
    const val FLAG = "flag"
    const val WEIGHT = "weight"
    const val NEED_VIEW_COUNT = "need_view_count"
    const val NOVICE = "novice"
    const val HUGE = "huge"
    const val MIRAGE = "mirage"
    const val FAKE_NOVICE = "fake_novice"

    const val CREATE = "CREATE TABLE IF NOT EXISTS `withdraw_item_2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
        "`cash` INTEGER NOT NULL, `cash_visible` INTEGER NOT NULL, `flag` TEXT, `weight` INTEGER NOT NULL, " +
        "`need_view_count` INTEGER NOT NULL, `novice` INTEGER NOT NULL, `huge` INTEGER NOT NULL, " +
        "`mirage` INTEGER NOT NULL, `fake_novice` INTEGER NOT NULL)"

    const val INSERT = "INSERT OR ABORT INTO `withdraw_item_2` (`id`,`cash`,`cash_visible`,`flag`,`weight`," +
        "`need_view_count`,`novice`,`huge`,`mirage`,`fake_novice`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    const val DELETE = "DELETE FROM `withdraw_item_2` WHERE `id` = ?"

    const val UPDATE = "UPDATE OR ABORT `withdraw_item_2` SET `id` = ?,`cash` = ?,`cash_visible` = ?,`flag` = ?," +
        "`weight` = ?,`need_view_count` = ?,`novice` = ?,`huge` = ?,`mirage` = ?,`fake_novice` = ? WHERE `id` = ?"

    /** [WithdrawItemDao.getAllItems]. */
    const val SELECT_ALL = "SELECT * FROM withdraw_item_2"

    /** [WithdrawItemDao.findByFlag]. */
    const val SELECT_BY_FLAG = "SELECT * FROM withdraw_item_2 WHERE flag=?"
}
