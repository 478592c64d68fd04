package stepdata

/** One day's calories for the calorie chart: [steprecord.SecondaryRecord]. */
typealias FunctionType = steprecord.SecondaryRecord
