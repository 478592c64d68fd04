/*
 * Feeds an AdapterView from its own copy of a list, drawing each item's toString() as one line of
 * white 12sp text centred vertically. setItems swaps the contents and asks the view to redraw.
 */
package flipper

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** Adapter of an AdapterViewFlipper that shows each item as one line of white text. */
class TextFlipperAdapter<T>(private val context: Context) : BaseAdapter() {
    private val items = ArrayList<T>()

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused only when it is a TextView, and it keeps the styling set when
        // it was built. Any other view is replaced by a newly styled TextView.
        val view = convertView as? TextView ?: TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 12f
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
        }
        view.text = items[position].toString()
        return view
    }
}
