/*
 * Binds one NameScore to a list row: the name goes into the title, the score appears as a
 * percentage with one decimal, and tapping the info icon opens a DescDialog through the hosting
 * activity's fragment manager.
 */
package com.bw.ui_measure.adapter

import app.strings.StringDecoder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bw.ui_measure.R
import com.bw.ui_measure.data.NameScore
import com.bw.ui_measure.dialogs.DescDialog

/**
 * viewHolder
 */
class ResultHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The row layout must contain all three ids, or constructing the holder throws.
     */
    var titleView: TextView = itemView.findViewById<TextView>(R.id.idRes2131232841)!!

    var scoreView: TextView = itemView.findViewById<TextView>(R.id.idRes2131232842)!!

    var infoIcon: ImageView = itemView.findViewById<ImageView>(R.id.idRes2131232843)!!

    fun bind(nameScore: NameScore) {
        titleView.text = nameScore.text
        // Locale.US forces a dot as the decimal separator; for example, a score of 0.8765 becomes
        // 87.65 and is formatted as "87.7", while 1.0 gives "100.0", which is cut to "100." below.
        val mulStr = String.format(java.util.Locale.US, "%.1f", nameScore.score * 100)
        // keep at most the first four characters of the percentage value
        scoreView.text = StringDecoder.decode("", "") + mulStr.take(4) + StringDecoder.decode("", "")
        infoIcon.setOnClickListener {
            showDescDialog()
        }
    }

    fun showDescDialog() {
        val desc = DescDialog()
        // This throws ClassCastException unless the row's context is an AppCompatActivity.
        val fm = (itemView.context as AppCompatActivity).supportFragmentManager
        desc.show(fm, StringDecoder.decode("", ""))
    }

}
