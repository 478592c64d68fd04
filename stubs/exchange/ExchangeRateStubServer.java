// Stands in for: the third-party exchange-rate JSON service (showapi) that ExchangeViewModel reads through
// app.net.HttpClient. Serves a rates file (default stubs/exchange/rates.json) to every GET on 127.0.0.1.
// Tests: ExchangeRateStubServer s = ExchangeRateStubServer.start(0);
//        System.setProperty(app.net.HttpClient.BASE_URL_PROPERTY, s.baseUrl()); ... s.stop();
package exchange;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import stubsupport.LocalServer;

public final class ExchangeRateStubServer {
    /** System property naming the rates file to serve. */
    public static final String FILE_PROPERTY = "app.thirdparty.ratesFile";
    public static final String DEFAULT_FILE = "stubs/exchange/rates.json";

    private final HttpServer server;
    private final Path file;

    private ExchangeRateStubServer(HttpServer server, Path file) {
        this.server = server;
        this.file = file;
    }

    /** Starts serving on 127.0.0.1:[port] (0 = any free port). */
    public static ExchangeRateStubServer start(int port) throws IOException {
        return start(port, findFile());
    }

    public static ExchangeRateStubServer start(int port, Path file) throws IOException {
        HttpServer server = LocalServer.loopback(port);
        ExchangeRateStubServer stub = new ExchangeRateStubServer(server, file);
        server.createContext("/", exchange -> {
            byte[] body;
            int status;
            try {
                body = Files.readAllBytes(stub.file);
                status = "GET".equalsIgnoreCase(exchange.getRequestMethod()) ? 200 : 405;
            } catch (IOException e) {
                body = ("{\"showapi_res_code\":-1,\"showapi_res_error\":\"" + e.getMessage() + "\"}")
                        .getBytes(StandardCharsets.UTF_8);
                status = 500;
            }
            LocalServer.send(exchange, status, LocalServer.JSON, body);
        });
        server.start();
        return stub;
    }

    /** The rates file: the system property, else stubs/exchange/rates.json from here or the parent directory. */
    private static Path findFile() {
        String configured = System.getProperty(FILE_PROPERTY);
        if (configured != null && !configured.isEmpty()) return Paths.get(configured);
        Path here = Paths.get(DEFAULT_FILE);
        if (Files.exists(here)) return here;
        return Paths.get("..", DEFAULT_FILE);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        ExchangeRateStubServer stub = start(port);
        System.out.println("Serving " + stub.file + " at " + stub.baseUrl());
    }
}
