/*
 * Keeps a list of items of type E and feeds it to a RecyclerView, while subclasses supply
 * createBinding and bindItem. Each mutator changes the backing list and then notifies the
 * RecyclerView, so the rows shown match the list. Binding calls that carry payloads go to
 * bindWithPayloads, which by default does a full bindItem.
 */
package com.b.w.mobile.ui.core

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.lifecycle2.ClickListener

abstract class BaseRvAdapter<E, VB : ViewBinding>(val context: Context) : RecyclerView.Adapter<BaseRvHolder<VB>>() {
    private val items = ArrayList<E>()
    /**
     * The adapter only stores this listener; subclasses read it through getItemClickListener.
     */
    private var itemClickListener: ClickListener<E>? = null

    fun addItem(data: E) {
        items.add(data)
        // The appended item sits at size - 1; for example, adding to 3 items notifies position 3.
        notifyItemInserted(items.size - 1)
    }

    fun appendItems(dataList: List<E>) {
        setItems(dataList, false)
    }

    fun setItems(dataList: List<E>, reset: Boolean) {
        if (reset) {
            items.clear()
        }
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun replaceItems(dataList: List<E>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, so changes made through it send no notification.
     */
    fun getItems(): ArrayList<E> {
        return items
    }

    fun getItemClickListener(): ClickListener<E>? {
        return itemClickListener
    }

    open fun bindWithPayloads(binding: VB, position: Int, payloads: MutableList<Any>) {
        bindItem(binding, position)
    }

    override fun onBindViewHolder(holder: BaseRvHolder<VB>, position: Int) {
        bindItem(holder.binding, position)
    }

    override fun onBindViewHolder(holder: BaseRvHolder<VB>, position: Int, payloads: MutableList<Any>) {
        // Empty payloads call for a full rebind.
        if (payloads.isEmpty()) {
            bindItem(holder.binding, position)
        } else {
            bindWithPayloads(holder.binding, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRvHolder<VB> {
        return BaseRvHolder(createBinding(parent, viewType))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItemClickListener(listener: ClickListener<E>?) {
        itemClickListener = listener
    }

    /**
     * Sets the same field as setItemClickListener, so the last call wins.
     */
    fun setOnItemClickListener(onListItemClickListener: ClickListener<E>?) {
        itemClickListener = onListItemClickListener
    }

    fun getItem(position: Int): E? {
        // A position at or past the size gives null; for example, position 5 with 5 items.
        return if (position >= items.size) null else items[position]
    }

    abstract fun createBinding(parent: ViewGroup, viewType: Int): VB

    abstract fun bindItem(binding: VB, position: Int)
}
