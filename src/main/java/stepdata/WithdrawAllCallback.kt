package stepdata

/** One day's steps for the step chart: [steprecord.PrimaryRecord]. */
typealias WithdrawAllCallback = steprecord.PrimaryRecord
