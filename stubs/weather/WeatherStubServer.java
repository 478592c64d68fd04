// Stands in for: the third-party weather JSON service that app.weather.WeatherApi reads (the weather now, the city of
// a location, the 15-day forecast). Serves on 127.0.0.1 one place with settable weather, for any location asked.
// Tests: WeatherStubServer s = WeatherStubServer.start(0);
//        System.setProperty(app.weather.WeatherApi.BASE_URL_PROPERTY, s.baseUrl()); ... s.stop();
package weather;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import stubsupport.LocalServer;

/**
 * Answers weather-now, city-lookup and 15-day-forecast requests by path suffix with the same
 * settable place whatever location is asked, only recording each query minus a leading
 * "location="; forecast days start today and cycle temperatures, so day 7 has tempMin 10+7%3=11
 * and tempMax 20+7%5=22; any other path gets 404.
 */
public final class WeatherStubServer {
    private final HttpServer server;
    private final List<String> locations = new ArrayList<>();
    public volatile String city = "北京";
    public volatile String cityId = "101010100";
    public volatile String temp = "23";
    public volatile String text = "晴";
    public volatile String updateTime = "2026-12-16T08:00+08:00";

    private WeatherStubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving on 127.0.0.1:[port] (0 = any free port). */
    public static WeatherStubServer start(int port) throws IOException {
        HttpServer server = LocalServer.loopback(port);
        WeatherStubServer stub = new WeatherStubServer(server);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            synchronized (stub.locations) {
                stub.locations.add(query == null ? "" : query.replaceFirst("^location=", ""));
            }
            String json;
            int status = 200;
            if (path.endsWith("/weather/now")) {
                json = "{\"code\":\"200\",\"updateTime\":\"" + stub.updateTime + "\",\"now\":{\"temp\":\"" + stub.temp
                        + "\",\"text\":\"" + stub.text + "\"}}";
            } else if (path.endsWith("/geo/city/lookup")) {
                json = "{\"code\":\"200\",\"location\":[{\"id\":\"" + stub.cityId + "\",\"name\":\"" + stub.city + "\"}]}";
            } else if (path.endsWith("/weather/15d")) {
                StringBuilder days = new StringBuilder();
                for (int i = 0; i < 15; i++) {
                    if (i > 0) days.append(',');
                    days.append("{\"fxDate\":\"").append(LocalDate.now().plusDays(i)).append("\",\"tempMin\":\"")
                            .append(10 + i % 3).append("\",\"tempMax\":\"").append(20 + i % 5)
                            .append("\",\"iconDay\":\"100\",\"iconNight\":\"150\",\"weight\":\"90\",\"total\":\"")
                            .append(stub.text).append("\",\"height\":\"3\",\"remark\":\"\"}");
                }
                json = "{\"code\":\"200\",\"daily\":[" + days + "]}";
            } else {
                json = "{\"code\":\"404\"}";
                status = 404;
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            LocalServer.send(exchange, status, LocalServer.JSON, body);
        });
        server.start();
        return stub;
    }

    /** The locations asked for so far, in order. */
    public List<String> locations() {
        synchronized (locations) {
            return new ArrayList<>(locations);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
