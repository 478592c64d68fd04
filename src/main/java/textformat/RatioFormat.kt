package textformat

/** Coins to cash by the task manager's rate ([app.util2.RatioCalculator.computeRatio]). */
fun app.config2.TaskManager.computeRatio(value: Number): Float = app.util2.RatioCalculator.computeRatio(this, value)
