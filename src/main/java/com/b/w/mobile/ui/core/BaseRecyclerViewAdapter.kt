/*
 * RecyclerView adapter that keeps its own item list, builds holders from the subclass's
 * createBinding, and hands each row to bindItem, or to bindItemWithPayloads for partial updates.
 * The click listener is only stored here for subclasses to fetch.
 */
package com.b.w.mobile.ui.core

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.lifecycle2.ClickListener

abstract class BaseRecyclerViewAdapter<E, VB : ViewBinding>(val context: Context) : RecyclerView.Adapter<BaseRecyclerViewHolder<VB>>() {

    private val items = arrayListOf<E>()
    private var itemClickListener: ClickListener<E>? = null

    abstract fun createBinding(parent: ViewGroup, viewType: Int): VB

    abstract fun bindItem(viewBinding: VB, data: E)

    open fun bindItemWithPayloads(viewBinding: VB, data: E, payloads: MutableList<Any>) {
        bindItem(viewBinding, data)
    }

    fun addItem(data: E) {
        items.add(data)
        // The index is taken after the add, so going from 2 to 3 items notifies position 2.
        notifyItemInserted(items.size - 1)
    }

    fun setItems(dataList: List<E>) {
        // Passes reset false, so the new data is appended to the existing items instead of
        // replacing them.
        updateItems(dataList, false)
    }

    fun updateItems(dataList: List<E>, reset: Boolean) {
        if (reset) items.clear()
        items.addAll(dataList)
        // Rebinds every visible row, because no diff between the old and new items is computed.
        notifyDataSetChanged()
    }

    fun getItems(): List<E> {
        // Returns the backing list itself, so later adapter changes show through it.
        return items
    }

    fun getItemClickListener(): ClickListener<E>? {
        return itemClickListener
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<VB>, position: Int) {
        bindItem(holder.binding, items[position])
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<VB>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            bindItem(holder.binding, items[position])
        } else {
            bindItemWithPayloads(holder.binding, items[position], payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<VB> {
        val binding = createBinding(parent, viewType)
        return BaseRecyclerViewHolder(binding)
    }

    fun setItemClickListener(listener: ClickListener<E>?) {
        itemClickListener = listener
    }

    fun setOnItemClickListener(listener: ClickListener<E>?) {
        itemClickListener = listener
    }

    fun getItem(position: Int): E? {
        // Only an index at or past the end gives null. With 3 items, getItem(3) returns null, but
        // getItem(-1) throws IndexOutOfBoundsException.
        if (position >= items.size) {
            return null
        }
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
