/*
 * Fetches a location's daily forecast through WeatherApi and publishes the result in
 * forecastState, which stays null until a call succeeds.
 */
package com.ixtara.weather

import android.app.Application
import android.content.Context
import app.orders.Shipment
import app.context.AppLogger
import app.weather.WeatherApi
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class Day15ViewModel(application: Application) : BaseViewModel(application) {

    val forecastState = MutableStateFlow<Shipment?>(null)

    fun loadForecast(context: Context, locationId: String) {
        WeatherApi.fetchForecast(context, locationId, object : WeatherApi.ForecastCallback {
            override fun onSuccess(dailyBean: Shipment?) {
                // A null result also replaces any earlier forecast with null.
                forecastState.value = dailyBean
            }

            // Errors are only logged and leave forecastState unchanged; a null error is not logged
            // at all.
            override fun onError(error: Throwable?) {
                if (error != null) {
                    AppLogger.instance.error(" getWeather15D api error :${error.message}")
                }
            }
        })
    }
}
