/*
 * Stand-in for the marketplace's API server (the host SSConfig.getServerUrl() names, and its
 * Action Cable socket at /cable), which cannot be had here. Serves every endpoint of
 * SSHttpRequestHelper.ApiList, plus GET /store/version and the stored files, from StubStore's
 * data on okhttp's MockWebServer at 127.0.0.1. Runs in-process for tests, or standalone:
 * main(port) prints the -Dvelrevia.server setting that points the app at it.
 */
package au.com.velrevia.stub.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubServer {
    private static final Pattern TOKEN = Pattern.compile("Token token=\"?([^\",\\s]+)");
    private static final String CHANNEL = "ApplicationCable::AppearanceChannel";

    private final MockWebServer server = new MockWebServer();
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private volatile boolean available = true;
    private final StubStore store;
    private String url;

    public StubServer() throws IOException {
        this(StubStore.load());
    }

    public StubServer(StubStore store) {
        this.store = store;
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base URL, ending in "/". */
    public String start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!available) {
                    return error(503, "The service is unavailable; try again soon.");
                }
                try {
                    return route(request);
                } catch (StubStore.Failure f) {
                    return error(f.status, f.getMessage());
                } catch (RuntimeException e) {
                    return error(400, "Bad request: " + e.getMessage());
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        url = "http://127.0.0.1:" + server.getPort() + "/";
        store.setBaseUrl(url);
        return url;
    }

    public String url() {
        return url;
    }

    public StubStore store() {
        return store;
    }

    /** While unavailable (an outage), every request is answered 503 Service Unavailable. */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    /** Signs in without a request, for tests that start behind the login screen. */
    public String signIn(String email, String password) {
        return store.signIn(email, password);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("-Dvelrevia.server=" + stub.url());
        Thread.currentThread().join();
    }

    private MockResponse route(RecordedRequest request) {
        HttpUrl u = request.getRequestUrl();
        List<String> path = new ArrayList<>(u.pathSegments());
        path.remove("");
        String method = request.getMethod();
        String route = method + " " + String.join("/", path);

        if (route.equals("GET cable")) {
            return socket(request);
        }
        if (method.equals("GET") && path.size() == 2 && path.get(0).equals("files")) {
            StubStore.FileEntry file = store.file(path.get(1));
            if (file == null) {
                return error(404, "Not found.");
            }
            return new MockResponse().setHeader("Content-Type", file.type).setBody(new Buffer().write(file.bytes));
        }
        if (route.equals("GET store/version")) {
            JsonObject version = new JsonObject();
            version.addProperty("version", store.version());
            return json(200, version);
        }
        if (route.equals("POST users/sign_in")) {
            JsonObject attributes = attributes(body(request));
            return json(200, store.signInDocument(text(attributes, "email"), text(attributes, "password")));
        }
        if (route.equals("POST users/forgot_password")) {
            return json(200, store.forgotPassword(text(attributes(body(request)), "email")));
        }

        long user = store.user(token(request.getHeader("Authorization")));
        String include = u.queryParameter("include");
        int number = number(u, "page[number]", 1);
        int size = number(u, "page[size]", 25);

        if (route.equals("POST devices")) {
            return json(201, store.createDevice(user, attributes(body(request))));
        }
        if (route.equals("POST messages")) {
            return json(201, createMessage(user, request));
        }
        if (route.equals("GET jobs_conversations/user")) {
            return json(200, store.conversations(user, number, size, u.queryParameter("sort")));
        }
        if (route.equals("GET jobs")) {
            return json(200, store.jobs(user, number, size, u.queryParameter("sort"), include));
        }
        if (match(path, "messages", "job", "#", "business", "#") && method.equals("GET")) {
            String before = u.queryParameter("filter[before_id]");
            return json(200, store.thread(user, id(path, 2), id(path, 4),
                    before == null ? null : Long.valueOf(before), number, size));
        }
        if (match(path, "messages", "#") && method.equals("GET")) {
            return json(200, store.message(user, id(path, 1)));
        }
        if (match(path, "messages", "#", "read") && method.equals("PATCH")) {
            store.markRead(user, id(path, 1));
            return new MockResponse().setResponseCode(204);
        }
        if (match(path, "jobs", "#", "quotes") && method.equals("GET")) {
            return json(200, store.jobQuotes(user, id(path, 1), number, size, include));
        }
        if (match(path, "jobs", "#", "matched_businesses") && method.equals("GET")) {
            return json(200, store.matchedBusinesses(user, id(path, 1), include));
        }
        if (match(path, "jobs", "#", "*") && method.equals("PATCH")) {
            store.jobAction(user, id(path, 1), path.get(2));
            return new MockResponse().setResponseCode(204);
        }
        if (match(path, "users", "#") && method.equals("GET")) {
            return json(200, store.userDocument(id(path, 1)));
        }
        if (match(path, "quotes", "#") && method.equals("GET")) {
            return json(200, store.quote(user, id(path, 1), include));
        }
        if (match(path, "quotes", "#", "*") && method.equals("PATCH")) {
            store.quoteAction(user, id(path, 1), path.get(2));
            return new MockResponse().setResponseCode(204);
        }
        if (match(path, "businesses", "#") && method.equals("GET")) {
            return json(200, store.business(id(path, 1), include));
        }
        if (match(path, "businesses", "#", "*") && method.equals("GET")) {
            long business = id(path, 1);
            switch (path.get(2)) {
                case "badges":
                    return json(200, store.badges(business));
                case "portfolio":
                    return json(200, store.portfolio(business, number, size));
                case "reviews":
                    return json(200, store.reviews(business, number, size, include));
                case "licences":
                    return json(200, store.licences(business, include));
                case "industries":
                    return json(200, store.industries(business, number, size));
                case "educations":
                    return json(200, store.educations(business));
                default:
                    break;
            }
        }
        return error(404, "Not found.");
    }

    /**
     * POST /messages as JSON ({"data":{attributes,relationships}}) or as multipart with a
     * "json_data" part of the same shape and a "file" part.
     */
    private JsonObject createMessage(long user, RecordedRequest request) {
        byte[] body = request.getBody().readByteArray();
        JsonObject json;
        String fileName = null;
        String fileType = null;
        byte[] file = null;
        if (body.length > 2 && body[0] == '-' && body[1] == '-') {
            // Multipart: the boundary is taken from the body's first line, whatever the header says.
            String first = new String(body, 0, Math.min(body.length, 200), StandardCharsets.ISO_8859_1);
            int end = first.indexOf('\r');
            json = null;
            for (Part part : parts(body, first.substring(2, end < 0 ? first.length() : end))) {
                if ("json_data".equals(part.name)) {
                    json = parse(new String(part.content, StandardCharsets.UTF_8));
                } else if ("file".equals(part.name)) {
                    fileName = part.fileName;
                    fileType = part.type;
                    file = part.content;
                }
            }
            if (json == null) {
                throw new StubStore.Failure(422, "The json_data part is missing.");
            }
        } else {
            json = parse(new String(body, StandardCharsets.UTF_8));
        }
        JsonObject data = json.getAsJsonObject("data");
        return store.createMessage(user, relation(data, "job"), relation(data, "recipient"),
                data.has("relationships") && data.getAsJsonObject("relationships").has("sender") ? relation(data, "sender") : null,
                text(attributes(json), "body"), fileName, fileType, file);
    }

    private static class Part {
        String name;
        String fileName;
        String type;
        byte[] content;
    }

    private static List<Part> parts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = group(headers, "name=\"([^\"]*)\"");
            part.fileName = group(headers, "filename=\"([^\"]*)\"");
            part.type = group(headers, "(?i)content-type:\\s*([^\\r\\n]+)");
            part.content = Arrays.copyOfRange(body, headersEnd + blank.length, next - 2);
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String group(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1).trim() : null;
    }

    /**
     * Action Cable: a welcome frame on connect, a confirmation on subscribing to the appearance
     * channel, then one presence frame for each business user the signed-in user talks with, and
     * another whenever one of them comes online or goes offline (setOnline). Without a valid token the connection is refused as Action Cable does.
     */
    private MockResponse socket(RecordedRequest request) {
        Long signedIn;
        try {
            signedIn = store.user(token(request.getHeader("Authorization")));
        } catch (StubStore.Failure f) {
            signedIn = null;
        }
        final Long user = signedIn;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                if (user == null) {
                    socket.send("{\"type\":\"disconnect\",\"reason\":\"unauthorized\",\"reconnect\":false}");
                    socket.close(1000, "unauthorized");
                } else {
                    // No ping frames are sent afterwards in this stub, unlike Action Cable, which
                    // sends a ping frame to each open connection every few seconds.
                    socket.send("{\"type\":\"welcome\"}");
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                JsonObject frame = parse(text);
                String identifier = text(frame, "identifier");
                // Only "subscribe" is handled here. An "unsubscribe" or "message" command is
                // ignored, unlike Action Cable, which acts on both. A subscriber therefore stays
                // listed until its socket closes or fails.
                if (!"subscribe".equals(text(frame, "command")) || identifier == null) {
                    return;
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("identifier", identifier);
                if (!CHANNEL.equals(text(parse(identifier), "channel"))) {
                    reply.addProperty("type", "reject_subscription");
                    socket.send(reply.toString());
                    return;
                }
                reply.addProperty("type", "confirm_subscription");
                socket.send(reply.toString());
                subscribers.add(new Subscriber(socket, identifier, user));
                for (Map.Entry<Long, Boolean> contact : store.contactsPresence(user).entrySet()) {
                    socket.send(presence(identifier, contact.getKey(), contact.getValue()));
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                unsubscribe(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                unsubscribe(socket);
            }
        });
    }

    /**
     * A user comes online or goes offline: the store keeps it, and each subscriber who has a
     * conversation with that user gets a presence frame, as the appearance channel broadcasts.
     */
    public void setOnline(long user, boolean online) {
        store.setOnline(user, online);
        for (Subscriber subscriber : subscribers) {
            if (store.contactsPresence(subscriber.user).containsKey(user)) {
                subscriber.socket.send(presence(subscriber.identifier, user, online));
            }
        }
    }

    private void unsubscribe(WebSocket socket) {
        for (Subscriber subscriber : subscribers) {
            if (subscriber.socket == socket) {
                subscribers.remove(subscriber);
            }
        }
    }

    private static String presence(String identifier, long user, boolean online) {
        JsonObject message = new JsonObject();
        message.addProperty("user_id", user);
        message.addProperty("online", online);
        JsonObject presence = new JsonObject();
        presence.addProperty("identifier", identifier);
        presence.add("message", message);
        return presence.toString();
    }

    private static class Subscriber {
        final WebSocket socket;
        final String identifier;
        final long user;

        Subscriber(WebSocket socket, String identifier, long user) {
            this.socket = socket;
            this.identifier = identifier;
            this.user = user;
        }
    }

    // ---- request and response helpers -----------------------------------------------------

    private static String token(String authorization) {
        Matcher m = TOKEN.matcher(authorization == null ? "" : authorization);
        return m.find() ? m.group(1) : null;
    }

    private static boolean match(List<String> path, String... pattern) {
        if (path.size() != pattern.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            boolean any = pattern[i].equals("*") || (pattern[i].equals("#") && path.get(i).matches("\\d+"));
            if (!any && !pattern[i].equals(path.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static long id(List<String> path, int index) {
        return Long.parseLong(path.get(index));
    }

    private static int number(HttpUrl url, String name, int fallback) {
        String value = url.queryParameter(name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new StubStore.Failure(422, name + " must be a number.");
        }
    }

    private static JsonObject body(RecordedRequest request) {
        return parse(request.getBody().readUtf8());
    }

    private static JsonObject parse(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new StubStore.Failure(400, "The body is not a JSON object.");
        }
    }

    private static JsonObject attributes(JsonObject document) {
        JsonElement data = document.get("data");
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("attributes")) {
            throw new StubStore.Failure(422, "The body has no data.attributes.");
        }
        return data.getAsJsonObject().getAsJsonObject("attributes");
    }

    private static long relation(JsonObject data, String name) {
        try {
            return data.getAsJsonObject("relationships").getAsJsonObject(name)
                    .getAsJsonObject("data").get("id").getAsLong();
        } catch (RuntimeException e) {
            throw new StubStore.Failure(422, "The " + name + " relationship is missing.");
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static MockResponse json(int status, JsonObject body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/vnd.api+json")
                .setBody(new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(body));
    }

    private static MockResponse error(int status, String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("status", String.valueOf(status));
        error.addProperty("title", status == 400 ? "Bad Request" : status == 401 ? "Unauthorized"
                : status == 404 ? "Not Found" : status == 503 ? "Service Unavailable" : "Unprocessable Entity");
        error.addProperty("detail", detail);
        JsonObject body = new JsonObject();
        JsonArray errors = new JsonArray();
        errors.add(error);
        body.add("errors", errors);
        return json(status, body);
    }
}
