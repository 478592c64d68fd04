package events

/** The lucky wheel stopped on the wallet tier at [wheelIndex]. */
class LuckyWheelEvent(val wheelIndex: Int)
