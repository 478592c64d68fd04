package treasure

/** Gives the background drawable drawn behind the treasure box at an adapter position. */
interface WithdrawAllCallback {
    fun getBitmapRes(position: Int): Int
}
