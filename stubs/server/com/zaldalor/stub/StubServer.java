/*
 * Stand-in for the loyalty platform's JSON API that com.zaldalor.wiring.ApiService describes. It keeps
 * its state in memory, seeded from the data files in stubs/data (each adds its collections), and computes each answer from that state and
 * the request, with the statuses the app checks: OK, FAIL, NOT_FOUND and AUTH_FAIL.
 * Tests and the start command run it on a free port of this machine.
 */
package com.zaldalor.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class StubServer {

    /** The state: the seed's collections, changed by the requests. */
    public final JsonObject db;
    /** Valid sessions: auth_key to contact_id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Every request received, endpoint name and body, in order. */
    public final List<String[]> log = new ArrayList<>();

    private final Map<String, Function<JsonObject, JsonObject>> endpoints = new HashMap<>();
    private HttpServer http;

    public StubServer() throws IOException {
        db = new JsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/data"), "*.json")) {
            for (Path file : files) {
                JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
                data.entrySet().forEach(e -> db.add(e.getKey(), e.getValue()));
            }
        }
        for (JsonElement c : db.getAsJsonArray("contacts")) {
            JsonObject contact = c.getAsJsonObject();
            if (contact.has("auth_key")) {
                sessions.put(str(contact, "auth_key"), str(contact, "contact_id"));
            }
        }
        new AccountEndpoints(this).register();
        new SignInEndpoints(this).register();
        new MenuEndpoints(this).register();
        new CardEndpoints(this).register();
        new StoreEndpoints(this).register();
        new OrderEndpoints(this).register();
    }

    public void on(String endpoint, Function<JsonObject, JsonObject> handler) {
        endpoints.put(endpoint, handler);
    }

    /** On a handler: answers AUTH_FAIL unless the body names a live session of its contact. */
    public Function<JsonObject, JsonObject> authed(Function<JsonObject, JsonObject> handler) {
        return body -> contactOf(body) == null ? status("AUTH_FAIL", "Session expired") : handler.apply(body);
    }

    /** The contact whose live session the body's auth_key and contact_id name, or null. */
    public JsonObject contactOf(JsonObject body) {
        String contactId = sessions.get(str(body, "auth_key"));
        if (contactId == null || !contactId.equals(str(body, "contact_id"))) {
            return null;
        }
        return find("contacts", "contact_id", contactId);
    }

    /** Starts a new session for a contact and returns its auth_key. */
    public String newSession(JsonObject contact) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, str(contact, "contact_id"));
        contact.addProperty("auth_key", key);
        return key;
    }

    /** Ends every session, as the platform does when keys expire; extendLogin renews one. */
    public void expireSessions() {
        sessions.clear();
    }

    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        Function<JsonObject, JsonObject> handler = endpoints.get(name);
        int code = 200;
        JsonObject answer;
        synchronized (this) {
            log.add(new String[]{name, text});
            if (handler == null) {
                code = 404;
                answer = status("NOT_FOUND", "No such endpoint: " + name);
            } else {
                answer = handler.apply(body);
            }
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The bodies the app sent to an endpoint, oldest first. */
    public List<JsonObject> received(String endpoint) {
        List<JsonObject> bodies = new ArrayList<>();
        synchronized (this) {
            for (String[] entry : log) {
                if (entry[0].equals(endpoint)) {
                    bodies.add(entry[1].isEmpty() ? new JsonObject() : JsonParser.parseString(entry[1]).getAsJsonObject());
                }
            }
        }
        return bodies;
    }

    // ---- helpers for the endpoint classes

    public static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject ok(String message, JsonElement data) {
        JsonObject o = status("OK", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public JsonArray all(String collection) {
        return db.getAsJsonArray(collection);
    }

    public JsonObject find(String collection, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : all(collection)) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }
}
