/*
 * Holds a card's flipped flag, its animation status and an optional Animator. The state setter and
 * setAnimStatus both write the same flopAnimStatus field.
 */
package app.flop

import android.animation.Animator

data class FlopState(
    var flopped: Boolean,
    var flopAnimStatus: flop.FlopState,
    var flopAnim:Animator? = null
) {
    /** The card's animation state ([flopAnimStatus]). */
    var state: flop.FlopState
        get() = flopAnimStatus
        set(value) {
            flopAnimStatus = value
        }

    fun setAnimStatus(status: flop.FlopState) {
        flopAnimStatus = status
    }
}
