package flop

/** A flop card's animation state: idle, shaking next, shaking, or to be flipped automatically. */
enum class FlopState {
    STILLNESS,
    STANDBY,
    RUNNING,
    FLOP,
}
