package app.lifecycle2

/** Click on one item of a list adapter. */
interface ClickListener<E> {
    fun onItemClick(item: E)
}
