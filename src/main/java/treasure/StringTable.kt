package treasure

/** One treasure box of the prize wheel: its [status] (0 locked, 1 ready, 2 opened) and the spins [count] that unlock it. */
data class StringTable(val status: Int, val count: Int)
