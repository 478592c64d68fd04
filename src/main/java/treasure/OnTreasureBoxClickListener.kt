package treasure

/** A tap on the treasure box that [count] spins unlock. */
interface OnTreasureBoxClickListener {
    fun onTreasureBoxClick(count: Int)
}
