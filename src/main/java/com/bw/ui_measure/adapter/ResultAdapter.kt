/*
 * Keeps NameScore entries in its own list and binds each one to a ResultHolder inflated from
 * item_result.
 */
package com.bw.ui_measure.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bw.ui_measure.R
import com.bw.ui_measure.data.NameScore

@SuppressLint("NotifyDataSetChanged")
class ResultAdapter : RecyclerView.Adapter<ResultHolder>() {
    private val results = ArrayList<NameScore>()

    @SuppressLint("NotifyDataSetChanged")
    fun addResults(data: List<NameScore>) {
        results.addAll(data)
        // addResults only appends, never clears, then redraws everything; the class's lint
        // suppression covers this full refresh.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ResultHolder, position: Int) {
        holder.bind(results[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_result, parent, false)
        return ResultHolder(itemView)
    }

    override fun getItemCount(): Int {
        return results.size
    }
}
