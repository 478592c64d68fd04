/*
 * Names the integer tags that TipLists attaches to its entries and switches on in its lookups.
 */
package app.gallery

object CategoryLevel {
    const val LEVEL_ONE = 1
    const val LEVEL_TWO = 2
    const val LEVEL_THREE = 3
    const val LEVEL_FOUR = 4
    const val LEVEL_FIVE = 5
    const val LEVEL_SIX = 6
    const val LEVEL_SEVEN = 7
    const val LEVEL_EIGHT = 8
    const val LEVEL_NINE = 9
    const val LEVEL_FIFTEEN = 15
}
