/*
 * Functional interface whose one method acts on a given FragmentActivity, so a lambda can
 * implement it.
 */
package app.lifecycle2

import androidx.fragment.app.FragmentActivity

fun interface ActivityHandler {
    fun show(activity:FragmentActivity)
}
