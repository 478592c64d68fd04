/*
 * Holds three fixed lists of tip entries, each pairing two decoded strings with a drawable and an
 * integer tag, plus two lookups that map a tag to decoded text. Tags come from CategoryLevel
 * except for the literal values 11 to 14 in the third list, so the same tag can appear in several
 * lists with different images. Kotlin initializes an object's properties on first access, so every
 * decode call here runs once, when TipLists is first touched. The lookup functions never read the
 * lists; they switch on the tag value alone.
 */
package app.gallery

import app.strings.StringDecoder
import com.bw.ui_measure.R

/**
 * A singleton shared by every caller; the lists are mutable ArrayLists, so an add or remove made
 * through one reference is seen everywhere.
 */
object TipLists {
    /**
     * Nine entries with tags 1 through 9 in ascending order, so each entry's tag equals its index
     * plus one.
     */
    val firstItems: ArrayList<TipItem> = arrayListOf(
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.gallery_category_all,
            tag = CategoryLevel.LEVEL_ONE
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.gallery_category_book,
            tag = CategoryLevel.LEVEL_TWO
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.gallery_category_game,
            tag = CategoryLevel.LEVEL_THREE
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.gallery_category_photo,
            tag = CategoryLevel.LEVEL_FOUR
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.gallery_category_movie,
            tag = CategoryLevel.LEVEL_FIVE
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.gallery_category_reader,
            tag = CategoryLevel.LEVEL_SIX
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.gallery_category_music,
            tag = CategoryLevel.LEVEL_SEVEN
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.gallery_category_app,
            tag = CategoryLevel.LEVEL_EIGHT
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.gallery_category_other,
            tag = CategoryLevel.LEVEL_NINE
        ),
    )

    /**
     * Opens with the LEVEL_FIFTEEN entry, then tags 1 and 3 through 9; LEVEL_TWO has no entry, so
     * a search by tag finds nothing for 2, and index no longer matches tag (index 1 holds tag 1,
     * index 2 holds tag 3).
     */
    val secondItems: ArrayList<TipItem> = arrayListOf(
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_all_down,
            tag = CategoryLevel.LEVEL_FIFTEEN
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_message,
            tag = CategoryLevel.LEVEL_ONE
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_meeting,
            tag = CategoryLevel.LEVEL_THREE
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_game,
            tag = CategoryLevel.LEVEL_FOUR
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_book,
            tag = CategoryLevel.LEVEL_FIVE
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_comun,
            tag = CategoryLevel.LEVEL_SIX
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_music,
            tag = CategoryLevel.LEVEL_SEVEN
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_mobile,
            tag = CategoryLevel.LEVEL_EIGHT
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_other,
            tag = CategoryLevel.LEVEL_NINE
        ),
    )

    /**
     * Tags 11 to 14 are plain literals with no CategoryLevel constant; the last entry reuses the
     * drawable and LEVEL_FIFTEEN tag that open secondItems.
     */
    val thirdItems: ArrayList<TipItem> = arrayListOf(
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_all_down_all,
            tag = 11
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_all_down_photo,
            tag = 12
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_all_down_video,
            tag = 13
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_all_down_doc,
            tag = 14
        ),
        TipItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            imgRes = R.drawable.common_bg_tip_all_down,
            tag = CategoryLevel.LEVEL_FIFTEEN
        ),
    )

    /**
     * Gives four distinct decoded labels for tags 4 to 7; every other tag, such as 1 to 3, 8, 9 or
     * 15, falls to the shared else branch, so labelForType(2) and labelForType(15) return the same
     * text.
     */
    fun labelForType(type: Int): String {
        return when (type) {
            CategoryLevel.LEVEL_FOUR -> StringDecoder.decode("", "")
            CategoryLevel.LEVEL_FIVE -> StringDecoder.decode("", "")
            CategoryLevel.LEVEL_SIX -> StringDecoder.decode("", "")
            CategoryLevel.LEVEL_SEVEN -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
    }

    /**
     * Covers tags 4 to 9, a wider range than labelForType; any other value, for example 1 or 15,
     * returns an empty string instead of decoded text.
     */
    fun descriptionForType(type: Int): String = when (type) {
        CategoryLevel.LEVEL_FOUR -> StringDecoder.decode("", "")
        CategoryLevel.LEVEL_FIVE -> StringDecoder.decode("", "")
        CategoryLevel.LEVEL_SIX -> StringDecoder.decode("", "")
        CategoryLevel.LEVEL_SEVEN -> StringDecoder.decode("", "")
        CategoryLevel.LEVEL_EIGHT -> StringDecoder.decode("", "")
        CategoryLevel.LEVEL_NINE -> StringDecoder.decode("", "")
        else -> ""
    }
}
