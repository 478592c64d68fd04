package clockin

/** Same calculator as the step service uses. */
typealias CalorieCalculator = calc.CalorieCalculator
