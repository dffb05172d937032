/*
 * Stand-in for the servers the app talks to, which can't be had here: the remote config, the
 * ad-mediation config and tracking, the app-recommend API and the news reports. One small HTTP
 * server (the JDK's com.sun.net.httpserver) bound to 127.0.0.1; its answers come from the data
 * files in stubs/data and from the request, and it keeps every request it received.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The system property that every server address in the code takes its base from. */
    public static final String SETTING = "secureguard.server";

    /** One request as received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    /** Answers the requests under one path prefix. */
    interface Route {
        void handle(HttpExchange exchange, Request request) throws IOException;
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static final List<Request> REQUESTS = new CopyOnWriteArrayList<>();
    private static HttpServer server;
    private static String base;

    static {
        // each server's path prefix and the Route (in this folder) that answers it
        ROUTES.put("/phonemanager/info", new NetConfigRoute());
        ROUTES.put("/news/report/", new NewsReportRoute());
        ROUTES.put("/appmarket/", new RecommendRoute());
        ROUTES.put("/poly/", new PolyRoute());
    }

    private StubServer() {
    }

    /** Starts the server once, points the setting at it and returns its base address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::dispatch);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(SETTING, base);
        return base;
    }

    /** The requests received whose path starts with the prefix, oldest first. */
    public static List<Request> requests(String pathPrefix) {
        List<Request> found = new ArrayList<>();
        for (Request request : REQUESTS) {
            if (request.path.startsWith(pathPrefix)) {
                found.add(request);
            }
        }
        return found;
    }

    public static void clear() {
        REQUESTS.clear();
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), body);
        REQUESTS.add(request);
        Route route = null;
        String prefix = "";
        for (Map.Entry<String, Route> entry : ROUTES.entrySet()) {
            if (request.path.startsWith(entry.getKey()) && entry.getKey().length() > prefix.length()) {
                prefix = entry.getKey();
                route = entry.getValue();
            }
        }
        if (route == null) {
            reply(exchange, 404, "text/plain", "no route".getBytes(StandardCharsets.UTF_8));
        } else {
            route.handle(exchange, request);
        }
    }

    static void reply(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void replyJson(HttpExchange exchange, String json) throws IOException {
        reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** What the ad SDK sends as URL-safe Base64 (CipherUtil: its query and its bodies), as text. */
    public static String decode(String encoded) {
        return new String(Base64.getUrlDecoder().decode(encoded == null ? "" : encoded), StandardCharsets.UTF_8);
    }

    /** A data file of stubs/data, read from the project directory. */
    static String data(String name) throws IOException {
        return new String(dataBytes(name), StandardCharsets.UTF_8);
    }

    static byte[] dataBytes(String name) throws IOException {
        return Files.readAllBytes(Paths.get("stubs", "data", name));
    }
}
