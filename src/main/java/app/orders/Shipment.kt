package app.orders

/** The weather service's daily forecast ([app.weather.WeatherApi.fetchForecast]): one line a day. */
class Shipment(val code: String = "", val daily: List<ShipmentLine> = emptyList()) {
    /**
     * One day: its date (yyyy-MM-dd), lowest and highest temperature, day and night icon codes, wind direction in
     * degrees ([weight]), and the texts the 15-day list shows ([total], [height], [remark]).
     */
    class ShipmentLine(
        val fxDate: String = "",
        val tempMin: String = "",
        val tempMax: String = "",
        val iconDay: String = "",
        val iconNight: String = "",
        val weight: String = "",
        val total: String = "",
        val height: String = "",
        val remark: String = "",
    )
}
