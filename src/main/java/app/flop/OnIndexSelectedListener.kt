/*
 * Callback reporting the index of a selected item.
 */
package app.flop

interface OnIndexSelectedListener {
    fun onIndexSelected(index:Int)
}
