// Stands in for: the third-party image-recognition service (Baidu AI's OAuth token and image-classify/OCR endpoints) that
// app.filepath.PhotoUploader calls. Its URLs are hidden strings, so the app reads the base URL from the system property
// app.filepath.RecognitionService.BASE_URL_PROPERTY. On 127.0.0.1 it answers every POST:
//   - an empty body (the token request): {"accessToken": <token>, "expiresIn": 2592000}
//   - a body (an uploaded photo): one recognition reply holding a name/score list ("result") and text lines ("words_result"),
//     or, after answerLandmark(name), a landmark reply ({"result": {"landmark": name}}, the app's Landmark); the photo
//     types share one URL here (the type's path segment is hidden), so the service can't tell them apart itself
// Tests: RecognitionStubServer s = RecognitionStubServer.start(0);
//        System.setProperty(app.filepath.RecognitionService.BASE_URL_PROPERTY, s.baseUrl()); ... s.stop();
package recognition;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import stubsupport.LocalServer;

public final class RecognitionStubServer {
    public static final String TOKEN = "stub-recognition-token";
    public static final String REPLY = "{\"log_id\":1,"
            + "\"result\":[{\"name\":\"Golden retriever\",\"score\":0.9312},{\"name\":\"Labrador\",\"score\":0.0411}],"
            + "\"words_result\":[{\"words\":\"Golden retriever\"}]}";

    private final HttpServer server;
    private final AtomicInteger tokenRequests = new AtomicInteger();
    private final AtomicInteger photos = new AtomicInteger();
    private volatile String lastPath = "";
    private volatile String reply = REPLY;

    private RecognitionStubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving on 127.0.0.1:[port] (0 = any free port). */
    public static RecognitionStubServer start(int port) throws IOException {
        HttpServer server = LocalServer.loopback(port);
        RecognitionStubServer stub = new RecognitionStubServer(server);
        server.createContext("/", exchange -> {
            byte[] request = readAll(exchange.getRequestBody());
            String body;
            int status = 200;
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                status = 405;
                body = "{\"error\":\"method\"}";
            } else if (request.length == 0) {
                stub.tokenRequests.incrementAndGet();
                body = "{\"accessToken\":\"" + TOKEN + "\",\"expiresIn\":2592000}";
            } else {
                stub.photos.incrementAndGet();
                stub.lastPath = exchange.getRequestURI().getPath();
                body = stub.reply;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            LocalServer.send(exchange, status, LocalServer.JSON, bytes);
        });
        server.start();
        return stub;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Answers the next photos as the landmark service does: the landmark {@code name} the photo shows. */
    public void answerLandmark(String name) {
        reply = "{\"log_id\":2,\"result\":{\"landmark\":\"" + name + "\"}}";
    }

    /** How many token requests and how many photos have come in. */
    public int tokenRequests() { return tokenRequests.get(); }

    public int photos() { return photos.get(); }

    /** The path the last photo was posted to (the app puts the token there). */
    public String lastPath() { return lastPath; }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        RecognitionStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("recognition stand-in on " + s.baseUrl());
    }
}
