package app.flop

import android.animation.Animator

data class FlopState(
    var flopped: Boolean,
    var flopAnimStatus: ConfigHolder,
    var flopAnim:Animator? = null
)
