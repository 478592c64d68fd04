/*
 * Extension helpers for the games' tests. They find a page's reward dialog, lay out a RecyclerView
 * so that its rows exist as child views, look views up by id, and collect every text in a view
 * tree.
 */
package com.b.w.mobile.ui.games

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.b.w.mobile.ui.core.dialog.BaseRPDialog

/** View helpers shared by the games' tests. */
internal fun FragmentManager.rewardDialog(): BaseRPDialog<*>? =
    fragments.filterIsInstance<BaseRPDialog<*>>().firstOrNull()

/** Lays the list out on a phone-sized area and returns its rows. */
internal fun RecyclerView.rows(): List<View> {
    // Rows exist as children only after layout. This exact 1080×4000 spec binds just the rows that
    // fit in 4000 px, and later rows are not returned.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return (0 until childCount).map { getChildAt(it) }
}

/**
 * The !! makes a missing id fail at the lookup itself.
 */
internal fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!
internal fun <T : View> android.app.Activity.child(id: Int): T = findViewById<T>(id)!!

/**
 * Texts are collected depth-first in child order. Buttons are TextViews, so their labels count
 * too.
 */
internal fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
