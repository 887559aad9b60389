// Stands in for the app's own backend (HttpConf.curIp): GET v1/setup answers the ad switches held in
// backend_setup.json, POST v1/operationLog records each usage event it receives.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BackendServer {

    private final HttpServer server;
    private final String setup;
    private final List<String> events = new ArrayList<>();

    private BackendServer() throws IOException {
        setup = new String(readAll(BackendServer.class.getResourceAsStream("backend_setup.json")),
                StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/setup", this::handleSetup);
        server.createContext("/v1/operationLog", this::handleEvent);
        server.start();
    }

    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The btnIds received, in order of arrival. */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void handleSetup(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"success\":\"0\",\"msg\":\"method\"}");
            return;
        }
        answer(exchange, 200, "{\"success\":\"1\",\"obj\":" + setup + "}");
    }

    private void handleEvent(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"success\":\"0\",\"msg\":\"method\"}");
            return;
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject event = new Gson().fromJson(body, JsonObject.class);
        JsonElement btnId = event == null ? null : event.get("btnId");
        synchronized (events) {
            events.add(btnId == null || btnId.isJsonNull() ? null : btnId.getAsString());
        }
        answer(exchange, 200, "{\"success\":\"1\"}");
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }
}
