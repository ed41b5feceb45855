/*
 * Stand-in for the marketplace API server's data and rules (the server itself cannot be had
 * here); StubServer serves it over HTTP and Action Cable. An in-memory store loaded from
 * seed.json: it signs users in, answers the app's reads as JSON:API documents built from its own
 * rows, pages and sorts them, and changes quotes, jobs and messages as the app asks.
 */
package au.com.velrevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class StubStore {

    /** A refused request: its HTTP status and the detail the app shows. */
    public static class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String detail) {
            super(detail);
            this.status = status;
        }
    }

    /** Seed tables and the JSON:API type each one is served as. */
    private static final Map<String, String> TYPES = new LinkedHashMap<>();
    /** Relationships of each table: plain foreign keys, then ones worked out in related(). */
    private static final Map<String, String[]> LINKS = new HashMap<>();
    private static final Map<String, String[]> DERIVED = new HashMap<>();
    /** Row keys that are links, secrets or file names, never attributes. */
    private static final Set<String> NOT_ATTRIBUTES = new HashSet<>(Arrays.asList("id", "password", "online",
            "user", "suburb", "business", "job", "quote", "conversation", "file",
            "cover-image", "logo-image", "profile-image", "notice-title", "notice-detail"));

    static {
        String[] types = {"users", "users", "suburbs", "suburbs", "businesses", "businesses", "badges", "badges",
                "jobs", "jobs", "quotes", "eois", "conversations", "jobs-conversations", "messages", "messages",
                "portfolio", "attachments", "reviews", "reviews", "licences", "licences", "abns", "abns",
                "qualifications", "qualifications", "industries", "industries", "educations", "educations",
                "devices", "devices"};
        for (int i = 0; i < types.length; i += 2) {
            TYPES.put(types[i], types[i + 1]);
        }
        LINKS.put("businesses", new String[]{"user", "users", "suburb", "suburbs"});
        LINKS.put("jobs", new String[]{"user", "users", "suburb", "suburbs"});
        LINKS.put("quotes", new String[]{"job", "jobs", "business", "businesses"});
        LINKS.put("devices", new String[]{"user", "users"});
        DERIVED.put("quotes", new String[]{"jobs-conversation"});
        DERIVED.put("conversations", new String[]{"eoi", "job", "business", "latest-message"});
        DERIVED.put("messages", new String[]{"eoi", "job", "jobs-conversation"});
        DERIVED.put("reviews", new String[]{"job", "job_suburb"});
    }

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final List<String> passwordResets = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private String version;
    private long nextId;
    private String baseUrl = "/";

    /**
     * Loads seed.json: from the class path if the build copied it there, else from
     * -Dvelrevia.seed or its place in stubs/ under the working directory.
     */
    public static StubStore load() throws IOException {
        InputStream in = StubStore.class.getResourceAsStream("seed.json");
        byte[] bytes;
        if (in != null) {
            try {
                bytes = readAll(in);
            } finally {
                in.close();
            }
        } else {
            bytes = Files.readAllBytes(Paths.get(System.getProperty("velrevia.seed",
                    "stubs/au/com/velrevia/stub/server/seed.json")));
        }
        return new StubStore(JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public StubStore(JsonObject seed) {
        version = seed.get("store-version").getAsString();
        for (String table : TYPES.keySet()) {
            List<JsonObject> rows = new ArrayList<>();
            if (seed.has(table)) {
                for (JsonElement e : seed.getAsJsonArray(table)) {
                    rows.add(e.getAsJsonObject());
                    nextId = Math.max(nextId, id(e.getAsJsonObject()));
                }
            }
            tables.put(table, rows);
        }
        nextId++;
        for (JsonElement e : seed.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            files.put(str(f, "name"), Base64.getDecoder().decode(str(f, "base64")));
            fileTypes.put(str(f, "name"), str(f, "content-type"));
        }
    }

    /** The server's own address, ending in "/", which file links are built on. */
    synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ---- sessions -------------------------------------------------------------------------

    /** Checks the password and opens a session; returns its token, or null. */
    public synchronized String signIn(String email, String password) {
        JsonObject user = userByEmail(email);
        if (user == null || password == null || !password.equals(str(user, "password"))) {
            return null;
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        sessions.put(token.toString(), id(user));
        return token.toString();
    }

    /** The signed-in user's id for a session token; a 401 failure without a valid one. */
    synchronized long user(String token) {
        Long user = token == null ? null : sessions.get(token);
        if (user == null) {
            throw new Failure(401, "Please sign in.");
        }
        return user;
    }

    synchronized JsonObject signInDocument(String email, String password) {
        if (email == null || password == null || email.isEmpty() || password.isEmpty()) {
            throw new Failure(422, "Email and password are required.");
        }
        String token = signIn(email, password);
        if (token == null) {
            throw new Failure(401, "Invalid email or password.");
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("token", token);
        return one("users", userByEmail(email), null, meta);
    }

    synchronized JsonObject forgotPassword(String email) {
        JsonObject user = userByEmail(email);
        if (user == null) {
            throw new Failure(422, "We could not find an account with that email address.");
        }
        passwordResets.add(str(user, "email"));
        JsonObject meta = new JsonObject();
        meta.addProperty("detail", "Password reset instructions have been sent to " + str(user, "email") + ".");
        return document(JsonNull.INSTANCE, new ArrayList<JsonObject>(), meta);
    }

    /** Emails that asked for a password reset, in order. */
    public synchronized List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    /** The store's current version of the app. */
    public synchronized String version() {
        return version;
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }

    // ---- reads ----------------------------------------------------------------------------

    synchronized JsonObject userDocument(long id) {
        return one("users", need("users", id), null, null);
    }

    synchronized JsonObject jobs(long user, int number, int size, String sort, String include) {
        return many("jobs", page(sorted(where("jobs", "user", user), sort, "created-at"), number, size), include, null);
    }

    synchronized JsonObject jobQuotes(long user, long job, int number, int size, String include) {
        List<JsonObject> quotes = where("quotes", "job", id(ownJob(user, job)));
        return many("quotes", page(quotes, number, size), include, count(quotes.size()));
    }

    /** Businesses working in the job's category, whether or not they have quoted. */
    synchronized JsonObject matchedBusinesses(long user, long job, String include) {
        String category = str(ownJob(user, job), "category");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject business : tables.get("businesses")) {
            for (JsonObject industry : where("industries", "business", id(business))) {
                if (str(industry, "name").equalsIgnoreCase(category)) {
                    matched.add(business);
                    break;
                }
            }
        }
        return many("businesses", matched, include, null);
    }

    synchronized JsonObject quote(long user, long id, String include) {
        return one("quotes", ownQuote(user, id), include, null);
    }

    /**
     * A hidden, suspended or banned business answers with no data and a notice in meta; others
     * with the business. Both carry the badge flags in meta.
     */
    synchronized JsonObject business(long id, String include) {
        JsonObject business = need("businesses", id);
        JsonObject meta = badgeFlags(id);
        String status = str(business, "status");
        if (bool(business, "hidden") || "suspended".equals(status) || "banned".equals(status)) {
            meta.addProperty("title", str(business, "notice-title"));
            meta.addProperty("detail", str(business, "notice-detail"));
            return document(JsonNull.INSTANCE, new ArrayList<JsonObject>(), meta);
        }
        return one("businesses", business, include, meta);
    }

    synchronized JsonObject badges(long business) {
        need("businesses", business);
        List<JsonObject> rows = where("badges", "business", business);
        JsonObject badge = rows.isEmpty() ? new JsonObject() : rows.get(0);
        if (rows.isEmpty()) {
            badge.addProperty("id", business);
            badge.addProperty("pro", false);
        }
        return one("badges", badge, null, badgeFlags(business));
    }

    synchronized JsonObject portfolio(long business, int number, int size) {
        need("businesses", business);
        return many("portfolio", page(where("portfolio", "business", business), number, size), null, null);
    }

    /** Newest first; each review's job suburb is always included, as the app matches it. */
    synchronized JsonObject reviews(long business, int number, int size, String include) {
        need("businesses", business);
        List<JsonObject> rows = page(sorted(where("reviews", "business", business), "latest", "created-at"), number, size);
        return many("reviews", rows, include == null ? "job_suburb" : include + ",job_suburb", null);
    }

    /** The licences, with the business's ABNs and, when asked, its qualifications included. */
    synchronized JsonObject licences(long business, String include) {
        need("businesses", business);
        JsonObject document = many("licences", where("licences", "business", business), null, null);
        JsonArray included = document.getAsJsonArray("included");
        for (JsonObject abn : where("abns", "business", business)) {
            included.add(resource("abns", abn));
        }
        if (include != null && Arrays.asList(include.split(",")).contains("qualifications")) {
            for (JsonObject q : where("qualifications", "business", business)) {
                included.add(resource("qualifications", q));
            }
        }
        return document;
    }

    synchronized JsonObject industries(long business, int number, int size) {
        need("businesses", business);
        return many("industries", page(where("industries", "business", business), number, size), null, null);
    }

    synchronized JsonObject educations(long business) {
        need("businesses", business);
        return many("educations", where("educations", "business", business), null, null);
    }

    /** The user's conversations; "latest" puts the one with the newest message first. */
    synchronized JsonObject conversations(long user, int number, int size, String sort) {
        List<JsonObject> mine = new ArrayList<>();
        int unread = 0;
        for (JsonObject conversation : tables.get("conversations")) {
            if (ref(jobOf(conversation), "user") == user) {
                mine.add(conversation);
                if (unread(id(conversation), "ProviderAccount") > 0) {
                    unread++;
                }
            }
        }
        final Map<Long, String> newest = new HashMap<>();
        for (JsonObject conversation : mine) {
            newest.put(id(conversation), str(latestMessage(id(conversation)), "created-at"));
        }
        Comparator<JsonObject> byNewest = new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = newest.get(id(a)).compareTo(newest.get(id(b)));
                return c != 0 ? c : Long.compare(id(a), id(b));
            }
        };
        JsonObject meta = new JsonObject();
        meta.addProperty("total-unread-conversations", unread);
        return many("conversations", page(order(mine, sort, byNewest), number, size), null, meta);
    }

    /**
     * The messages between the user's job and a business, newest first. filter[before_id] keeps
     * that message and older ones: the app passes its newest stored message and shows this page
     * in place of its cached rows. meta.count is the total the filter matches.
     */
    synchronized JsonObject thread(long user, long job, long business, Long beforeId, int number, int size) {
        ownJob(user, job);
        List<JsonObject> rows = new ArrayList<>();
        JsonObject quote = quoteFor(job, business);
        if (quote != null && conversationOf(id(quote)) != null) {
            for (JsonObject message : where("messages", "conversation", id(conversationOf(id(quote))))) {
                if (beforeId == null || id(message) <= beforeId) {
                    rows.add(message);
                }
            }
        }
        rows = sorted(rows, "latest", "created-at");
        return many("messages", page(rows, number, size), null, count(rows.size()));
    }

    synchronized JsonObject message(long user, long id) {
        return one("messages", ownMessage(user, id), null, null);
    }

    synchronized FileEntry file(String name) {
        byte[] bytes = files.get(name);
        return bytes == null ? null : new FileEntry(bytes, fileTypes.get(name));
    }

    static class FileEntry {
        final byte[] bytes;
        final String type;

        FileEntry(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    // ---- changes --------------------------------------------------------------------------

    /** The devices the user has registered for push, as stored. */
    public synchronized List<JsonObject> devices(long user) {
        return where("devices", "user", user);
    }

    /** Stores a device for the user, replacing one with the same push token. */
    synchronized JsonObject createDevice(long user, JsonObject attributes) {
        JsonObject device = null;
        for (JsonObject d : where("devices", "user", user)) {
            if (attributes.has("token") && attributes.get("token").equals(d.get("token"))) {
                device = d;
            }
        }
        if (device == null) {
            device = new JsonObject();
            device.addProperty("id", nextId++);
            tables.get("devices").add(device);
        }
        for (Map.Entry<String, JsonElement> e : attributes.entrySet()) {
            if (!NOT_ATTRIBUTES.contains(e.getKey())) {
                device.add(e.getKey(), e.getValue());
            }
        }
        device.addProperty("user", user);
        return one("devices", device, null, null);
    }

    /**
     * Stores a message from the user to the business that quoted on the user's job, with an
     * optional file served back under files/. The quote's conversation is opened if it has none.
     */
    synchronized JsonObject createMessage(long user, long job, long business, Long sender, String body,
                                          String fileName, String fileType, byte[] fileBytes) {
        if (sender != null && sender != user) {
            throw new Failure(422, "Messages can only be sent as the signed-in user.");
        }
        ownJob(user, job);
        JsonObject quote = quoteFor(job, business);
        if (quote == null) {
            throw new Failure(422, "This business has not quoted on this job.");
        }
        if ((body == null || body.trim().isEmpty()) && fileBytes == null) {
            throw new Failure(422, "A message needs a body or a file.");
        }
        JsonObject conversation = conversationOf(id(quote));
        if (conversation == null) {
            conversation = new JsonObject();
            conversation.addProperty("id", nextId++);
            conversation.addProperty("quote", id(quote));
            conversation.addProperty("active-conversation", true);
            conversation.addProperty("contact-blocked", false);
            tables.get("conversations").add(conversation);
        }
        JsonObject message = new JsonObject();
        long id = nextId++;
        message.addProperty("id", id);
        message.addProperty("conversation", id(conversation));
        message.addProperty("sender", "User");
        message.addProperty("body", body == null ? "" : body);
        message.addProperty("read", false);
        message.addProperty("created-at", now());
        message.addProperty("updated-at", now());
        if (fileBytes != null) {
            String name = id + "-" + (fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
            files.put(name, fileBytes);
            fileTypes.put(name, fileType == null ? "application/octet-stream" : fileType);
            message.addProperty("file", name);
        }
        tables.get("messages").add(message);
        return one("messages", message, null, null);
    }

    /** Marks the business's messages in that conversation read, up to and including this one. */
    synchronized void markRead(long user, long id) {
        JsonObject message = ownMessage(user, id);
        for (JsonObject m : where("messages", "conversation", ref(message, "conversation"))) {
            if (id(m) <= id && "ProviderAccount".equals(str(m, "sender"))) {
                m.addProperty("read", true);
            }
        }
    }

    /** hire, unhire, add_to_shortlist, remove_from_shortlist, discard or undiscard a quote. */
    synchronized void quoteAction(long user, long id, String action) {
        JsonObject quote = ownQuote(user, id);
        JsonObject job = find("jobs", ref(quote, "job"));
        String status = str(quote, "status");
        switch (action) {
            case "hire":
                if (!"sent".equals(status)) {
                    throw new Failure(422, "Only a sent quote can be hired.");
                }
                for (JsonObject other : where("quotes", "job", id(job))) {
                    if ("selected".equals(str(other, "status"))) {
                        throw new Failure(422, "A business is already hired for this job.");
                    }
                }
                quote.addProperty("status", "selected");
                setJobStatus(job, "hired");
                break;
            case "unhire":
                if (!"selected".equals(status)) {
                    throw new Failure(422, "This business is not hired.");
                }
                quote.addProperty("status", "sent");
                setJobStatus(job, "quoting");
                break;
            case "add_to_shortlist":
            case "remove_from_shortlist":
                if ("discarded".equals(status)) {
                    throw new Failure(422, "A discarded quote cannot be shortlisted.");
                }
                quote.addProperty("shortlisted", action.startsWith("add"));
                break;
            case "discard":
                if (!"sent".equals(status)) {
                    throw new Failure(422, "Only a sent quote can be discarded.");
                }
                quote.addProperty("status", "discarded");
                quote.addProperty("shortlisted", false);
                break;
            case "undiscard":
                if (!"discarded".equals(status)) {
                    throw new Failure(422, "This quote is not discarded.");
                }
                quote.addProperty("status", "sent");
                break;
            default:
                throw new Failure(404, "Not found.");
        }
        quote.addProperty("updated-at", now());
    }

    /** pause_quotes or receive_quotes on a job. */
    synchronized void jobAction(long user, long id, String action) {
        JsonObject job = ownJob(user, id);
        String status = str(job, "status");
        if ("pause_quotes".equals(action) && "quoting".equals(status)) {
            setJobStatus(job, "paused");
        } else if ("receive_quotes".equals(action) && "paused".equals(status)) {
            setJobStatus(job, "quoting");
        } else if ("pause_quotes".equals(action) || "receive_quotes".equals(action)) {
            throw new Failure(422, "This job is " + status + ".");
        } else {
            throw new Failure(404, "Not found.");
        }
    }

    /** Ids of the business users the user has conversations with, and whether each is online. */
    synchronized Map<Long, Boolean> contactsPresence(long user) {
        Map<Long, Boolean> presence = new LinkedHashMap<>();
        for (JsonObject conversation : tables.get("conversations")) {
            if (ref(jobOf(conversation), "user") == user) {
                JsonObject contact = find("users", ref(businessOf(conversation), "user"));
                presence.put(id(contact), bool(contact, "online"));
            }
        }
        return presence;
    }

    /** A user comes online or goes offline (StubServer tells the subscribers). */
    public synchronized void setOnline(long user, boolean online) {
        need("users", user).addProperty("online", online);
    }

    /**
     * A message from the business to the user in one of its conversations, as the business's
     * own app would send it; returns its id.
     */
    public synchronized long sendAsBusiness(long conversation, String body) {
        need("conversations", conversation);
        JsonObject message = new JsonObject();
        long id = nextId++;
        message.addProperty("id", id);
        message.addProperty("conversation", conversation);
        message.addProperty("sender", "ProviderAccount");
        message.addProperty("body", body);
        message.addProperty("read", false);
        message.addProperty("created-at", now());
        message.addProperty("updated-at", now());
        tables.get("messages").add(message);
        return id;
    }

    /** A copy of one stored row (seed keys, e.g. "read", "body", "file"), or null. */
    public synchronized JsonObject row(String table, long id) {
        JsonObject row = find(table, id);
        return row == null ? null : row.deepCopy();
    }

    private void setJobStatus(JsonObject job, String status) {
        job.addProperty("status", status);
        job.addProperty("updated-at", now());
    }

    // ---- JSON:API rendering ---------------------------------------------------------------

    private JsonObject one(String table, JsonObject row, String include, JsonObject meta) {
        List<JsonObject> included = new ArrayList<>();
        includeAll(included, new HashSet<String>(), table, row, include);
        return document(resource(table, row), included, meta);
    }

    private JsonObject many(String table, List<JsonObject> rows, String include, JsonObject meta) {
        JsonArray data = new JsonArray();
        List<JsonObject> included = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject row : rows) {
            data.add(resource(table, row));
            seen.add(table + ":" + id(row));
        }
        for (JsonObject row : rows) {
            includeAll(included, seen, table, row, include);
        }
        return document(data, included, meta);
    }

    private static JsonObject document(JsonElement data, List<JsonObject> included, JsonObject meta) {
        JsonObject document = new JsonObject();
        document.add("data", data);
        JsonArray array = new JsonArray();
        for (JsonObject o : included) {
            array.add(o);
        }
        document.add("included", array);
        if (meta != null) {
            document.add("meta", meta);
        }
        return document;
    }

    private void includeAll(List<JsonObject> out, Set<String> seen, String table, JsonObject row, String include) {
        if (include == null) {
            return;
        }
        for (String path : include.split(",")) {
            if (!path.trim().isEmpty()) {
                include(out, seen, table, row, path.trim());
            }
        }
    }

    private void include(List<JsonObject> out, Set<String> seen, String table, JsonObject row, String path) {
        int dot = path.indexOf('.');
        Object[] target = related(table, row, dot < 0 ? path : path.substring(0, dot));
        if (target == null) {
            return;
        }
        String targetTable = (String) target[0];
        JsonObject targetRow = (JsonObject) target[1];
        if (seen.add(targetTable + ":" + id(targetRow))) {
            out.add(resource(targetTable, targetRow));
        }
        if (dot >= 0) {
            include(out, seen, targetTable, targetRow, path.substring(dot + 1));
        }
    }

    /** The row a relationship points at, as {table, row}, or null. */
    private Object[] related(String table, JsonObject row, String name) {
        String[] links = LINKS.get(table);
        for (int i = 0; links != null && i < links.length; i += 2) {
            if (links[i].equals(name)) {
                return pair(links[i + 1], find(links[i + 1], ref(row, name)));
            }
        }
        switch (table + "." + name) {
            case "quotes.jobs-conversation":
            case "quotes.job-conversation":
            case "quotes.jobs-conversations":
                return pair("conversations", conversationOf(id(row)));
            case "conversations.eoi":
                return pair("quotes", find("quotes", ref(row, "quote")));
            case "conversations.job":
                return pair("jobs", jobOf(row));
            case "conversations.business":
                return pair("businesses", businessOf(row));
            case "conversations.latest-message":
                return pair("messages", latestMessage(id(row)));
            case "messages.jobs-conversation":
                return pair("conversations", find("conversations", ref(row, "conversation")));
            case "messages.eoi":
                return related("conversations", find("conversations", ref(row, "conversation")), "eoi");
            case "messages.job":
                return related("conversations", find("conversations", ref(row, "conversation")), "job");
            case "reviews.job":
                return pair("jobs", find("jobs", ref(row, "job")));
            case "reviews.job_suburb":
                JsonObject job = find("jobs", ref(row, "job"));
                return pair("suburbs", find("suburbs", job != null ? ref(job, "suburb") : ref(row, "suburb")));
            default:
                return null;
        }
    }

    private static Object[] pair(String table, JsonObject row) {
        return row == null ? null : new Object[]{table, row};
    }

    private JsonObject resource(String table, JsonObject row) {
        JsonObject attributes = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!NOT_ATTRIBUTES.contains(e.getKey())) {
                attributes.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        derive(table, row, attributes);
        JsonObject relationships = new JsonObject();
        List<String> names = new ArrayList<>();
        String[] links = LINKS.get(table);
        for (int i = 0; links != null && i < links.length; i += 2) {
            names.add(links[i]);
        }
        if (DERIVED.containsKey(table)) {
            names.addAll(Arrays.asList(DERIVED.get(table)));
        }
        for (String name : names) {
            Object[] target = related(table, row, name);
            JsonObject linkage = new JsonObject();
            linkage.add("data", target == null ? JsonNull.INSTANCE : identifier((String) target[0], id((JsonObject) target[1])));
            relationships.add(name, linkage);
        }
        if (table.equals("businesses")) {
            JsonObject images = new JsonObject();
            for (String key : new String[]{"cover-image", "logo-image", "profile-image"}) {
                images.add(key, fileUrl(str(row, key)));
            }
            JsonObject profile = new JsonObject();
            profile.add("links", images);
            relationships.add("profile", profile);
        }
        JsonObject resource = identifier(table, id(row));
        resource.add("attributes", attributes);
        resource.add("relationships", relationships);
        return resource;
    }

    private static JsonObject identifier(String table, long id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        o.addProperty("type", TYPES.get(table));
        return o;
    }

    /** Attributes the store works out from other rows rather than keeps. */
    private void derive(String table, JsonObject row, JsonObject a) {
        switch (table) {
            case "businesses": {
                List<JsonObject> reviews = where("reviews", "business", id(row));
                double sum = 0;
                for (JsonObject r : reviews) {
                    sum += r.get("rating").getAsInt();
                }
                double average = reviews.isEmpty() ? 0 : sum / reviews.size();
                a.addProperty("reviews-count", String.valueOf(reviews.size()));
                a.addProperty("reviews-score", String.valueOf(Math.round(average * 20)));
                a.addProperty("reviews-score-out-of-five", String.format(Locale.US, "%.1f", average));
                break;
            }
            case "jobs":
                a.addProperty("eois-count", where("quotes", "job", id(row)).size());
                a.addProperty("expired", "hired".equals(str(row, "status")) || "closed".equals(str(row, "status")));
                break;
            case "conversations": {
                JsonObject business = businessOf(row);
                JsonObject contact = find("users", ref(business, "user"));
                JsonObject customer = find("users", ref(jobOf(row), "user"));
                JsonObject last = latestMessage(id(row));
                boolean fromUser = "User".equals(str(last, "sender"));
                JsonObject rated = new JsonObject();
                derive("businesses", business, rated);
                a.add("body", last.get("body"));
                a.add("read", last.get("read"));
                a.add("sender", last.get("sender"));
                a.addProperty("sender-name", str(fromUser ? customer : contact, "name"));
                a.addProperty("recipient-name", str(fromUser ? contact : customer, "name"));
                a.addProperty("user-unread", unread(id(row), "ProviderAccount"));
                a.addProperty("business-unread", unread(id(row), "User"));
                a.addProperty("business-name", str(business, "name"));
                a.addProperty("business-status", str(business, "status"));
                a.add("business-rating", rated.get("reviews-score-out-of-five"));
                a.add("business-reviews-total", rated.get("reviews-count"));
                a.addProperty("author", fromUser);
                a.addProperty("contact-name", str(contact, "name"));
                a.addProperty("contact-user-id", String.valueOf(id(contact)));
                a.addProperty("contact-online", bool(contact, "online"));
                a.add("created-at", last.get("created-at"));
                a.add("updated-at", last.get("updated-at"));
                break;
            }
            case "messages": {
                JsonObject conversation = find("conversations", ref(row, "conversation"));
                JsonObject contact = find("users", ref(businessOf(conversation), "user"));
                JsonObject customer = find("users", ref(jobOf(conversation), "user"));
                boolean fromUser = "User".equals(str(row, "sender"));
                a.addProperty("author", fromUser);
                a.addProperty("sender-name", str(fromUser ? customer : contact, "name"));
                a.addProperty("recipient-name", str(fromUser ? contact : customer, "name"));
                JsonArray attached = new JsonArray();
                if (row.has("file")) {
                    JsonObject detail = new JsonObject();
                    detail.add("url", fileUrl(str(row, "file")));
                    detail.addProperty("type", fileTypes.get(str(row, "file")));
                    JsonObject file = new JsonObject();
                    file.add("original", detail);
                    file.add("thumb", detail.deepCopy());
                    attached.add(file);
                }
                a.add("file", attached);
                break;
            }
            case "portfolio": {
                String file = str(row, "file");
                a.addProperty("content-type", fileTypes.get(file));
                a.addProperty("size", String.valueOf(files.get(file).length));
                a.add("url", fileUrl(file));
                a.add("thumb-url", fileUrl(file));
                a.add("medium-url", fileUrl(file));
                break;
            }
            case "reviews": {
                JsonObject job = find("jobs", ref(row, "job"));
                if (job != null) {
                    a.addProperty("reviewer-first-name", str(find("users", ref(job, "user")), "name").split(" ")[0]);
                    a.addProperty("reviewer-job-name", str(job, "name"));
                    a.add("reviewer-job-created-at", job.get("created-at"));
                }
                break;
            }
            default:
                break;
        }
    }

    private JsonElement fileUrl(String name) {
        return name == null ? JsonNull.INSTANCE : new JsonPrimitive(baseUrl + "files/" + name);
    }

    // ---- lookups --------------------------------------------------------------------------

    private JsonObject find(String table, long id) {
        for (JsonObject row : tables.get(table)) {
            if (id(row) == id) {
                return row;
            }
        }
        return null;
    }

    private JsonObject need(String table, long id) {
        JsonObject row = find(table, id);
        if (row == null) {
            throw new Failure(404, "Not found.");
        }
        return row;
    }

    private List<JsonObject> where(String table, String key, long id) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : tables.get(table)) {
            if (ref(row, key) == id) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject user : tables.get("users")) {
            if (email != null && email.trim().equalsIgnoreCase(str(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    /** The user's own job; another user's job is reported as not found. */
    private JsonObject ownJob(long user, long id) {
        JsonObject job = need("jobs", id);
        if (ref(job, "user") != user) {
            throw new Failure(404, "Not found.");
        }
        return job;
    }

    private JsonObject ownQuote(long user, long id) {
        JsonObject quote = need("quotes", id);
        ownJob(user, ref(quote, "job"));
        return quote;
    }

    private JsonObject ownMessage(long user, long id) {
        JsonObject message = need("messages", id);
        if (ref(jobOf(find("conversations", ref(message, "conversation"))), "user") != user) {
            throw new Failure(404, "Not found.");
        }
        return message;
    }

    private JsonObject quoteFor(long job, long business) {
        for (JsonObject quote : where("quotes", "job", job)) {
            if (ref(quote, "business") == business) {
                return quote;
            }
        }
        return null;
    }

    private JsonObject conversationOf(long quote) {
        List<JsonObject> rows = where("conversations", "quote", quote);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private JsonObject jobOf(JsonObject conversation) {
        return find("jobs", ref(find("quotes", ref(conversation, "quote")), "job"));
    }

    private JsonObject businessOf(JsonObject conversation) {
        return find("businesses", ref(find("quotes", ref(conversation, "quote")), "business"));
    }

    /** The newest message of a conversation; ids grow with time. */
    private JsonObject latestMessage(long conversation) {
        JsonObject latest = null;
        for (JsonObject m : where("messages", "conversation", conversation)) {
            if (latest == null || id(m) > id(latest)) {
                latest = m;
            }
        }
        return latest;
    }

    private int unread(long conversation, String sender) {
        int n = 0;
        for (JsonObject m : where("messages", "conversation", conversation)) {
            if (sender.equals(str(m, "sender")) && !bool(m, "read")) {
                n++;
            }
        }
        return n;
    }

    private JsonObject badgeFlags(long business) {
        List<JsonObject> rows = where("badges", "business", business);
        JsonObject badge = rows.isEmpty() ? new JsonObject() : rows.get(0);
        JsonObject meta = new JsonObject();
        meta.addProperty("police-check", str(badge, "police-check-status") != null);
        meta.addProperty("licence-check", str(badge, "licence-check-status") != null);
        meta.addProperty("pro", bool(badge, "pro"));
        return meta;
    }

    // ---- paging, sorting, values ----------------------------------------------------------

    private static List<JsonObject> page(List<JsonObject> rows, int number, int size) {
        if (number < 1 || size < 1) {
            throw new Failure(422, "page[number] and page[size] must be positive.");
        }
        int from = (int) Math.min((long) (number - 1) * size, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    /** "latest" gives newest first, "oldest" oldest first, no sort the stored order. */
    private static List<JsonObject> sorted(List<JsonObject> rows, String sort, final String key) {
        return order(rows, sort, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = str(a, key).compareTo(str(b, key));
                return c != 0 ? c : Long.compare(id(a), id(b));
            }
        });
    }

    private static List<JsonObject> order(List<JsonObject> rows, String sort, Comparator<JsonObject> oldestFirst) {
        List<JsonObject> out = new ArrayList<>(rows);
        if ("latest".equals(sort)) {
            out.sort(oldestFirst.reversed());
        } else if ("oldest".equals(sort)) {
            out.sort(oldestFirst);
        } else if (sort != null && !sort.isEmpty()) {
            throw new Failure(422, "Unknown sort: " + sort + ".");
        }
        return out;
    }

    private static JsonObject count(int n) {
        JsonObject meta = new JsonObject();
        meta.addProperty("count", String.valueOf(n));
        return meta;
    }

    /** Now in the app's format and the seed's +1000 offset, so timestamps sort as strings. */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+10:00"));
        return format.format(new Date());
    }

    static long id(JsonObject row) {
        return row.get("id").getAsLong();
    }

    private static long ref(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
