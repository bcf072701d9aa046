/*
 * Stand-in for the app's servers, which can't be had here: one small HTTP server on 127.0.0.1 for
 * the legacy JSON API (POST service/ServiceRequest.do, one request type per payload key), the
 * account API (CRMMobile.do, by actionType), the /api/v1/... API and the card vault. Each area's
 * handlers live in a class of this package named <Part>Handlers with a static register(BackendServer)
 * method; answers are computed from the request, the data set in stubs/backend/data and the store.
 */
package com.syralor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {

    /** One request as the handlers see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Headers a handler adds to its answer (e.g. a session cookie). */
        public final Map<String, String> responseHeaders = new LinkedHashMap<>();
        public final String body;

        Request(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The body as JSON, or an empty object when it is none. */
        public JsonObject json() {
            try {
                // the legacy and account APIs post a form with one field: json=<the JSON>
                String text = body.startsWith("json=") ? URLDecoder.decode(body.substring(5), StandardCharsets.UTF_8) : body;
                JsonElement e = JsonParser.parseString(text);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            return parseQuery(body);
        }
    }

    /** Answers a request: a JsonElement or a String is sent as it is. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer with an HTTP error status. */
    public static final class HttpError extends RuntimeException {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final String[] HANDLER_CLASSES = {
            "StartHandlers", "NetworkHandlers", "ComponentsHandlers", "SearchHandlers",
            "BookingHandlers", "TripsHandlers", "AppHandlers", "BillingHandlers"};

    public final Gson gson = new Gson();
    public final BackendData data;
    public final BackendStore store = new BackendStore();
    private final Map<String, Handler> serviceRequests = new LinkedHashMap<>();
    private final Map<String, Handler> crmActions = new LinkedHashMap<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<Map.Entry<String, Handler>> prefixRoutes = new ArrayList<>();
    private HttpServer server;

    public BackendServer() {
        data = BackendData.load();
        for (String name : HANDLER_CLASSES) {
            try {
                Class.forName(BackendServer.class.getPackage().getName() + "." + name)
                        .getMethod("register", BackendServer.class).invoke(null, this);
            } catch (ClassNotFoundException absent) {
                // that class is not built: it registers nothing
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A legacy request type, by its payload key (e.g. "AppSearchRQ"). */
    public void service(String payloadKey, Handler handler) {
        serviceRequests.put(payloadKey, handler);
    }

    /** An account API action, by its actionType. */
    public void crm(String actionType, Handler handler) {
        crmActions.put(actionType, handler);
    }

    /** A route: "GET /api/v1/regions", or a path alone for any method. */
    public void route(String methodAndPath, Handler handler) {
        routes.put(methodAndPath, handler);
    }

    /** Every path that starts with the prefix (e.g. "/CardVaultService/card/services/v2/"). */
    public void prefix(String pathPrefix, Handler handler) {
        prefixRoutes.add(Map.entry(pathPrefix, handler));
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app is pointed at, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                parseQuery(ex.getRequestURI().getRawQuery()), body);
        ex.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        int status = 200;
        Object answer;
        try {
            answer = dispatch(request);
            if (answer == null) {
                status = 404;
                answer = error("unknown request " + request.method + " " + request.path);
            }
        } catch (HttpError e) {
            status = e.status;
            answer = error(e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = error(String.valueOf(e));
        }
        request.responseHeaders.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        byte[] bytes = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof String && !((String) answer).startsWith("{")
                ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    Object dispatch(Request request) throws Exception {
        if (request.path.endsWith("service/ServiceRequest.do")) {
            JsonObject json = request.json();
            for (String key : json.keySet()) {
                Handler h = serviceRequests.get(key);
                if (h != null) {
                    return h.handle(request);
                }
            }
            return null;
        }
        if (request.path.endsWith("CRMMobile.do")) {
            String action = request.form().get("actionType");
            if (action == null && request.json().has("actionType")) {
                action = request.json().get("actionType").getAsString();
            }
            if (action == null) {
                action = request.query.get("actionType");
            }
            Handler h = action == null ? null : crmActions.get(action);
            return h == null ? null : h.handle(request);
        }
        Handler h = routes.get(request.method + " " + request.path);
        if (h == null) {
            h = routes.get(request.path);
        }
        if (h != null) {
            return h.handle(request);
        }
        for (Map.Entry<String, Handler> e : prefixRoutes) {
            if (request.path.startsWith(e.getKey())) {
                return e.getValue().handle(request);
            }
        }
        return null;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty() || raw.trim().startsWith("{")) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Runs the server alone: java ... com.syralor.backend.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on " + s.baseUrl());
    }
}
