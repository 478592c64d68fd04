package app.icons

import com.b.w.mob.ui.home.R

/** The drawable of a weather service icon code: clear (1xx), rain (3xx), snow (4xx), else cloudy. */
object WeatherIcons {
    fun iconFor(code: String): Int = when (code.firstOrNull()) {
        '1' -> R.drawable.home_weather_clear
        '3' -> R.drawable.home_weather_rain
        '4' -> R.drawable.home_weather_snow
        else -> R.drawable.home_weather_cloudy
    }
}
