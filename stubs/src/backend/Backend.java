/*
 * Stand-in for the app's own backend server, which can't be had here: a small HTTP server on
 * this machine (the address is the app's setting CommonMember.BASE_URL). It is seeded from the
 * plain data files in stubs/data, keeps what the app writes in memory, and computes every reply
 * from that data and the request. The images that the data names answer plain placeholders.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tech.android.utils.CommonMember;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Backend {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The seed files, each a JSON object whose top-level keys are merged into data. */
    private static final String[] SEEDS = {"catalog.json", "account.json", "billing.json"};

    /** One request: its path without the leading "/", and its query and form fields merged. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String base;

        Request(String method, String path, Map<String, String> params, String base) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.base = base;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** "2" is Arabic; anything else English. */
        public boolean arabic() {
            return "2".equals(get("lang"));
        }
    }

    /** A reply that is not JSON, such as a web page. */
    public static class Raw {
        final String contentType;
        final String body;

        public Raw(String contentType, String body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    private static Backend running;

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    /** The seed data, and what the app writes, under the seed files' top-level keys. */
    public JsonObject data;

    public Backend(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        BrowseRoutes.register(this);
        ProviderRoutes.register(this);
        AccountRoutes.register(this);
        BillingRoutes.register(this);
    }

    /** Starts the stand-in on the app's backend address, once per JVM, and gives it fresh data. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            running = new Backend(new URL(CommonMember.BASE_URL).getPort());
            running.server.start();
        }
        running.reset();
        return running;
    }

    /** Drops what the app wrote and reloads the seed files. */
    public synchronized void reset() {
        JsonObject merged = new JsonObject();
        for (String seed : SEEDS) {
            InputStream in = Backend.class.getResourceAsStream("/stubs/" + seed);
            if (in == null) {
                continue;
            }
            JsonObject part = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                merged.add(entry.getKey(), entry.getValue());
            }
        }
        data = merged;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route that takes passwords: it answers only a POST form, so no password comes in a URL. */
    static Route postOnly(Route route) {
        return req -> "POST".equals(req.method) ? route.handle(req)
                : reply(0, text(req, "Passwords are taken from a POST form only.", "تُقبل كلمات المرور من نموذج POST فقط."));
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().replaceAll("^/+", "");
        Map<String, String> params = new HashMap<>();
        parseForm(uri.getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String host = exchange.getRequestHeaders().getFirst("Host");
        Route route = routes.get(path);
        int code = 200;
        String type = "application/json; charset=utf-8";
        String body = null;
        byte[] bytes = null;
        try {
            if (route == null && names(path)) {
                bytes = placeholder(path);
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (route == null) {
                code = 404;
                body = "{\"status\":0,\"message\":\"No such path: " + path + "\"}";
            } else {
                Object reply;
                synchronized (this) {
                    reply = route.handle(new Request(exchange.getRequestMethod(), path, params, "http://" + host + "/"));
                }
                if (reply instanceof Raw) {
                    type = ((Raw) reply).contentType;
                    body = ((Raw) reply).body;
                } else {
                    body = GSON.toJson(reply);
                }
            }
        } catch (Exception e) {
            code = 500;
            body = "{\"status\":0,\"message\":" + GSON.toJson(String.valueOf(e)) + "}";
        }
        if (bytes == null) {
            bytes = body.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Whether the path is an image that the data names, such as "images/categories/cleaning.png". */
    private synchronized boolean names(String path) {
        return path.startsWith("images/") && data.toString().contains("\"" + path + "\"");
    }

    /**
     * The stand-in for an image that the data names: a plain rectangle in one solid colour of its
     * own (from the path), as a PNG or a JPEG, as the path's extension says.
     */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 256f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, path.endsWith(".png") ? "png" : "jpeg", out);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A field as a String; "" when the object or the field is missing or null. */
    static String str(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The first object in the array whose field key is value, or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array == null ? new JsonArray() : array) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The JsonArray under key in data, made empty when absent. */
    static JsonArray array(JsonObject data, String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The field key + "_en" or "_ar", as the request's language asks. */
    static String localized(JsonObject o, String key, Request req) {
        return str(o, key + (req.arabic() ? "_ar" : "_en"));
    }

    static String text(Request req, String english, String arabic) {
        return req.arabic() ? arabic : english;
    }

    /** A stand-in path made absolute against the address the request came to. */
    static String url(Request req, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : req.base + path;
    }

    static JsonObject reply(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /** Starts the stand-in alone, on the app's backend address, until the process is ended. */
    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stand-in listening on " + CommonMember.BASE_URL);
    }
}
