// Stand-in for the app's REST backend (not part of the app): a local server on a loopback port for tests and local runs.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvotor.model.vo.BaseVO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement for the app's backend, on the JDK's HTTP server at 127.0.0.1.
 *
 * The app reaches it through the system property {@link #PROPERTY}: ApiClients.createRetrofit then
 * swaps the scheme and host of every base URL for this server's address and keeps the base's path,
 * so "https://feed.example/Comment/" + "comments/7" arrives here as "/Comment/comments/7" and
 * "https://api.example" + "/Boarding/entry" as "/Boarding/entry". The per-action URLs handed out by
 * "countrycode" are "{@link #url()}/action/ACTION/", which routes see as "/action/{@literal *}/...".
 *
 * Each job area is one class that registers its routes and keeps its own in-memory state
 * (AccountApi for the account jobs). Bodies are read into the app's PO classes and answered with
 * its VO classes through Gson. A handler that cannot serve a request throws {@link ApiError},
 * which is answered with the BaseVO fields the app checks (status 0 = failed, 2 = token expired)
 * plus an "error_field" object naming the offending field.
 */
public class BackendServer {

    /** The setting that points every base URL of the app at a running server. */
    public static final String PROPERTY = "obvotor.backend.url";
    /** Route prefix of the per-action (dynamic) URLs; the action name stands in for the star. */
    public static final String DYNAMIC = "/action/*/";

    /** Handles one request; returns the object to send as JSON (a VO, or a JsonElement). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by handlers for an answer the app treats as an error (HTTP 200, status in the body). */
    public static class ApiError extends RuntimeException {
        public final int status;
        public final String field;

        public ApiError(int status, String message, String field) {
            super(message);
            this.status = status;
            this.field = field;
        }

        public ApiError(int status, String message) {
            this(status, message, null);
        }
    }

    /** One request as the handlers see it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> pathParams = new HashMap<>();
        /** The ACTION segment of a dynamic URL, else null. */
        public String action;
        public final String body;
        /** The body's bytes as sent (for binary bodies such as the object store's uploads). */
        public byte[] bytes = new byte[0];
        final HttpExchange exchange;

        Call(HttpExchange exchange, String path, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body read into one of the app's PO classes (an empty body gives an empty PO). */
        public <T> T body(Class<T> type) {
            T po = poGson(type).fromJson(body.isEmpty() ? "{}" : body, type);
            return po != null ? po : allocate(type);
        }

        /** The body as a JSON object, for request classes the tree does not have yet. */
        public JsonObject json() {
            if (body.isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** The session token: from the body's "token", else the "token" query value or header. */
        public String token() {
            String token = null;
            if (!body.isEmpty()) {
                JsonObject json = json();
                if (json.has("token") && json.get("token").isJsonPrimitive()) {
                    token = json.get("token").getAsString();
                }
            }
            if (isEmpty(token)) {
                token = query.get("token");
            }
            if (isEmpty(token)) {
                token = header("token");
            }
            return isEmpty(token) ? null : token;
        }
    }

    static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = path.split("/", -1);
            this.handler = handler;
        }

        boolean matches(String method, String[] path, Map<String, String> params) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return false;
            }
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    found.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return false;
                }
            }
            params.putAll(found);
            return true;
        }
    }

    static final Gson GSON = new Gson();
    static final Map<Class<?>, Gson> PO_GSONS = new ConcurrentHashMap<>();

    final List<Route> routes = new CopyOnWriteArrayList<>();
    HttpServer server;
    ExecutorService executor;

    public final AccountApi accounts;
    public final ObjectStore objects = new ObjectStore(this);
    public final OnboardingApi onboarding = new OnboardingApi(this);
    public final TopicsApi topics = new TopicsApi(this);
    public final ContactsApi contacts = new ContactsApi(this);
    public final PeopleApi people = new PeopleApi(this);
    public final MediaApi media = new MediaApi(this);
    public final FeedApi feed = new FeedApi(this);
    public final ComposeApi compose = new ComposeApi(this);
    public final ChatApi chat = new ChatApi(this);
    public final CardApi cards = new CardApi(this);
    public final SystemApi system = new SystemApi(this);

    public BackendServer() {
        accounts = new AccountApi(this);
    }

    /**
     * Adds a route; path segments written as {name} match any one segment. The newest route for a
     * request answers it, so a test can override one; running the returned action removes it.
     */
    public Runnable route(String method, String path, Handler handler) {
        Route route = new Route(method, path, handler);
        routes.add(0, route);
        return () -> routes.remove(route);
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.listen(port);
        return backend;
    }

    void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The server's address, e.g. "http://127.0.0.1:40123" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Sets {@link #PROPERTY} so that the app's clients created from now on talk to this server. */
    public BackendServer pointAppHere() {
        System.setProperty(PROPERTY, url());
        return this;
    }

    public void stop() {
        if (url().equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
        server.stop(0);
        executor.shutdownNow();
    }

    void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] bytes = readBytes(exchange.getRequestBody());
            String body = new String(bytes, StandardCharsets.UTF_8).trim();
            Call call = new Call(exchange, path, body);
            call.bytes = bytes;
            String[] segments = path.split("/", -1);
            // "/action/SIGNIN/signin" is looked up as "/action/*/signin", keeping SIGNIN as the action.
            if (segments.length > 3 && segments[1].equals("action")) {
                call.action = segments[2];
                segments[2] = "*";
            }
            Route route = null;
            for (Route r : routes) {
                Map<String, String> params = new HashMap<>();
                if (r.matches(call.method, segments, params)) {
                    route = r;
                    call.pathParams.putAll(params);
                    break;
                }
            }
            if (route == null) {
                System.out.println("[backend] no route for " + call.method + " " + path);
                send(exchange, 404, errorJson(new ApiError(0, "No such endpoint: " + call.method + " " + path)));
                return;
            }
            Object answer;
            try {
                // One request at a time: the areas' state needs no locking of its own.
                synchronized (this) {
                    answer = route.handler.handle(call);
                }
            } catch (ApiError e) {
                answer = errorJson(e);
            }
            if (answer instanceof Raw) {
                ((Raw) answer).send(exchange, call.method);
                return;
            }
            send(exchange, 200, answer instanceof JsonElement ? (JsonElement) answer : GSON.toJsonTree(answer));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, errorJson(new ApiError(0, "Server error: " + e)));
        } finally {
            exchange.close();
        }
    }

    /** The answer for an error: the BaseVO fields plus "error_field": {field: message}. */
    static JsonObject errorJson(ApiError e) {
        BaseVO vo = new BaseVO();
        vo.setStatus(e.status);
        vo.setMessage(e.getMessage());
        vo.setErrors(e.getMessage());
        JsonObject json = GSON.toJsonTree(vo).getAsJsonObject();
        JsonObject field = new JsonObject();
        if (e.field != null) {
            field.addProperty(e.field, e.getMessage());
        }
        json.add("error_field", field);
        return json;
    }

    static void send(HttpExchange exchange, int code, JsonElement json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** An answer sent as it is, not as JSON (e.g. the object store's): status, headers and body. */
    public static class Raw {
        public final int code;
        public final String contentType;
        public final byte[] data;
        public final Map<String, String> headers = new HashMap<>();

        public Raw(int code, String contentType, byte[] data) {
            this.code = code;
            this.contentType = contentType;
            this.data = data;
        }

        void send(HttpExchange exchange, String method) throws IOException {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            if (contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", contentType);
            }
            if ("HEAD".equals(method) || data.length == 0) {
                if ("HEAD".equals(method)) {
                    exchange.getResponseHeaders().set("Content-Length", "" + data.length);
                }
                exchange.sendResponseHeaders(code, -1);
                return;
            }
            exchange.sendResponseHeaders(code, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A Gson that builds the PO without running its constructor: BasePO's constructor reads the
     * app's own preferences, which mean nothing on the server side.
     */
    static <T> Gson poGson(Class<T> type) {
        return PO_GSONS.computeIfAbsent(type, t -> new GsonBuilder()
                .registerTypeAdapter(t, (InstanceCreator<Object>) ignored -> allocate(t))
                .create());
    }

    static <T> T allocate(Class<T> type) {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            java.lang.reflect.Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            return type.cast(allocateInstance.invoke(field.get(null), type));
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Runs the server standalone: optional argument = port (default: a free one). */
    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on " + backend.url());
        System.out.println("Point the app at it with -D" + PROPERTY + "=" + backend.url());
        Thread.currentThread().join();
    }
}
