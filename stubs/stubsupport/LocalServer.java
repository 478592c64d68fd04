// Helper of the local server stand-ins in stubs/ (app server, weather, exchange rates, recognition): a server on this
// machine's loopback address, and an answer with its content type.
package stubsupport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class LocalServer {
    public static final String JSON = "application/json; charset=utf-8";

    private LocalServer() {}

    /** A server on 127.0.0.1:[port] (0 = any free port), not started yet. */
    public static HttpServer loopback(int port) throws IOException {
        return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    /** Answers [exchange] with [status] and [body] of [contentType]. */
    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
