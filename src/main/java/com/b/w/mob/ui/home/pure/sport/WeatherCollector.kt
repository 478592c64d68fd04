/*
 * Takes the first city from a successful lookup, caches it, flags permission as requested and has
 * the weather view model fetch and save its weather.
 */
package com.b.w.mob.ui.home.pure.sport

import callback.WithdrawAllCallback
import status.ResponseStatus
import store.LocationStore
import kotlinx.coroutines.flow.FlowCollector

class WeatherCollector(private val fragment: SportMainFragment) : FlowCollector<WithdrawAllCallback?> {

    override suspend fun emit(it: WithdrawAllCallback?) {
        // Null, non-OK and empty results do nothing, which keeps items[0] in range.
        if (it != null && it.status == ResponseStatus.OK && it.items.isNotEmpty()) {
            val cityData = it.items[0]
            val city = cityData.city

            fragment.isPermissionRequested = true

            LocationStore.Cache.saveCity(city)
            fragment.weatherViewModel.fetchWeather(fragment.requireContext(), cityData.city)
            fragment.weatherViewModel.saveWeather(fragment.requireContext(), cityData.city)
        }
    }
}
