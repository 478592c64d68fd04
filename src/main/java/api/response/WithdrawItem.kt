/*
 * Holds one withdrawal tier as a Room row with ten stored columns, and every other member is
 * derived from them. The @Ignore fields copy columns once when the object is built, while the
 * alias getters recompute on each read, so retyping a column changes every alias that reads it.
 * The two-flag getters treat a tier as ad-gated when either novice or fake-novice is set.
 */
package api.response

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * With autoGenerate, an id of 0 tells Room to assign a new key on insert, so code building a fresh
 * row passes 0.
 */
@Entity(tableName = "withdraw_item_2")
data class WithdrawItem(
    @PrimaryKey(autoGenerate = true)
    @JvmField val id: Int,
    @ColumnInfo(name = "cash") val cash: Int,
    @ColumnInfo(name = "cash_visible") @JvmField val cashVisible: Int,
    @ColumnInfo(name = "flag") @JvmField val flag: String?,
    @ColumnInfo(name = "weight") val weight: Int,
    @ColumnInfo(name = "need_view_count") @JvmField val needViewCount: Int,
    @ColumnInfo(name = "novice") val isNovice: Boolean,
    @ColumnInfo(name = "huge") val isHuge: Boolean,
    @ColumnInfo(name = "mirage") val isMirage: Boolean,
    @ColumnInfo(name = "fake_novice") val isFakeNovice: Boolean
) {
    // The committed Room DAO (RecordDaoImpl) reads these columns as Java fields under their generated names.
    @JvmField @Ignore val rate: Int = cash
    @JvmField @Ignore val level: Int = weight
    @JvmField @Ignore val novice: Boolean = isNovice
    @JvmField @Ignore val huge: Boolean = isHuge
    @JvmField @Ignore val mirage: Boolean = isMirage
    @JvmField @Ignore val rare: Boolean = isFakeNovice

    // The names the wallet screens read the columns by.
    val cashAmount: Int get() = cash
    /**
     * These getters hold no state: cash, amount, price and the rest all return the same stored
     * cash, e.g. a row with cash 5 gives 5 for each.
     */
    val amount: Int get() = cash
    val cost: Int get() = cash
    val price: Int get() = cash
    val cashValue: Int get() = cash
    val goldNeeded: Int get() = cash
    val requiredCoins: Int get() = cash
    val coinsRequired: Int get() = cash
    val needCount: Int get() = cash
    val type: Int get() = cash
    /**
     * Weight backs this getter and the five below it, so ordering by any of them orders by the
     * same number.
     */
    val sortOrder: Int get() = weight
    val sortKey: Int get() = weight
    val order: Int get() = weight
    val value: Int get() = weight
    val coinExpiryTime: Int get() = weight
    val infoType: Int get() = weight
    val isStandard: Boolean get() = isNovice
    val isWithdrawal: Boolean get() = isHuge
    val isWithdrawalV2: Boolean get() = isMirage
    val locked: Boolean get() = isFakeNovice
    val completed: Boolean get() = isFakeNovice
    val claimed: Boolean get() = isFakeNovice
    val isLuckyDraw: Boolean get() = isFakeNovice
    val isSpecialItem: Boolean get() = isFakeNovice
    val requiresLuckyDraw: Boolean get() = isFakeNovice
    /** The big tier asks for sign-in days first. */
    val requiresSignIn: Boolean get() = isHuge
    val showAmount: Boolean get() = isFakeNovice
    val isPromo: Boolean get() = isFakeNovice
    val withdrawInfo: String? get() = flag
    /** Lucky-draw sum leaves these out: the "mirage" tiers (shown, never paid). */
    val hidden: Boolean get() = isMirage

    // "Ad-gated" tiers (unlocked by watching ads): the novice and fake-novice ones.
    val isLimited: Boolean get() = isNovice || isFakeNovice
    /**
     * Same rule as isLimited: with isNovice false and isFakeNovice true, each of these returns
     * true.
     */
    val needAd: Boolean get() = isNovice || isFakeNovice
    val requiresAd: Boolean get() = isNovice || isFakeNovice
    val needReward: Boolean get() = isNovice || isFakeNovice
    val hasAd: Boolean get() = isNovice || isFakeNovice
    val enabled: Boolean get() = isNovice || isFakeNovice
    val available: Boolean get() = isNovice || isFakeNovice
    val rewardEnabled: Boolean get() = isNovice || isFakeNovice
}
