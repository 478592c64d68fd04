package flopmodel

/** A flop card's animation state: [flop.FlopState]. */
typealias AnimStatus = flop.FlopState
