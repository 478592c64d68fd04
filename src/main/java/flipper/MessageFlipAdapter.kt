/*
 * Shows items in an AdapterView as single-line TextViews holding each item's toString(). setItems
 * replaces the contents and notifies the view, and item ids are just positions.
 */
package flipper

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** The rolling one-line messages of an AdapterViewFlipper: one TextView per item. */
class MessageFlipAdapter<T>(private val context: Context) : BaseAdapter() {
    private val items = mutableListOf<T>()

    fun setItems(list: List<T>) {
        // Clearing then adding copies the list, so later changes to the caller's list appear only
        // after another setItems call.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = (convertView as? TextView) ?: TextView(context).apply { maxLines = 1 }
        view.text = items[position].toString()
        return view
    }
}
