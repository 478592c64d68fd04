package flop

/** One flop card: [app.flop.FlopState]. */
typealias FlopItem = app.flop.FlopState
