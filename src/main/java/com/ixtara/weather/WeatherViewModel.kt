package com.ixtara.weather

import android.app.Application
import android.content.Context
import app.weather.WeatherApi
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import location.LocationStore

/** The sport page's weather tab: the place, the time of the observation and the temperature, from the weather service. */
class WeatherViewModel(application: Application) : BaseViewModel(application) {
    val locationFlow = MutableSharedFlow<String>(replay = 1)
    val updateTimeFlow = MutableSharedFlow<String>(replay = 1)
    val weatherTextFlow = MutableSharedFlow<String>(replay = 1)

    /** A new location: kept, then its weather and its place are read. */
    fun updateState(context: Context, location: String) {
        LocationStore.save(location)
        fetchWeatherByAdCode(context, location)
        searchCity(context, location)
    }

    fun fetchWeatherByAdCode(context: Context, location: String) {
        WeatherApi.fetchNow(context, location) { result ->
            val now = result?.now ?: return@fetchNow
            updateTimeFlow.tryEmit(result.updateTime)
            weatherTextFlow.tryEmit(now.temp)
        }
    }

    fun searchCity(context: Context, location: String) {
        WeatherApi.lookupCity(context, location) { result ->
            result?.location?.firstOrNull()?.let { locationFlow.tryEmit(it.name) }
        }
    }
}
