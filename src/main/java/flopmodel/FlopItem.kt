package flopmodel

/** One flop card: [app.flop.FlopState]. */
typealias FlopItem = app.flop.FlopState
