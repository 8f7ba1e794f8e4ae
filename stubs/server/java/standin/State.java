package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's state, in memory: the users (seeded, and made by logins), the sign-in
 * tokens, the captchas sent, the orders, the socket sessions. Every change goes through a
 * synchronized method, so what one call saves the next read sees.
 */
public final class State {

    public final JsonObject seed;
    public final Map<Long, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, Long> tokens = new HashMap<>();
    public final Map<String, String> captchas = new HashMap<>();
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final Map<Long, StandInServer.Session> sessions = new ConcurrentHashMap<>();
    public final Random random = new Random();
    private long nextUid = 20001;

    public State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject copy = user.getAsJsonObject().deepCopy();
            users.put(copy.get("uid").getAsLong(), copy);
        }
    }

    /** The parts' own seed files beside data.json (standin/<part>.json), each optional. */
    static final String[] PART_SEEDS = {"shop", "collection", "castle", "studio", "zzq", "xdp", "family"};

    /**
     * The state seeded from standin/data.json (on the class path, else under stubs/server/resources),
     * with the parts' seed files merged in: their keys are added, their "answers" join the answers,
     * and their "users" add fields to the seeded user of the same uid (or join as new users).
     */
    public static State seeded() {
        JsonObject seed = read("data.json");
        for (String part : PART_SEEDS) {
            JsonObject more = read(part + ".json");
            if (more == null) {
                continue;
            }
            for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                if (e.getKey().equals("answers")) {
                    for (Map.Entry<String, JsonElement> a : e.getValue().getAsJsonObject().entrySet()) {
                        seed.getAsJsonObject("answers").add(a.getKey(), a.getValue());
                    }
                } else if (e.getKey().equals("users")) {
                    for (JsonElement user : e.getValue().getAsJsonArray()) {
                        mergeUser(seed.getAsJsonArray("users"), user.getAsJsonObject());
                    }
                } else {
                    seed.add(e.getKey(), e.getValue());
                }
            }
        }
        return new State(seed);
    }

    private static void mergeUser(JsonArray users, JsonObject fields) {
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get("uid").equals(fields.get("uid"))) {
                for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
                    user.getAsJsonObject().add(f.getKey(), f.getValue());
                }
                return;
            }
        }
        users.add(fields);
    }

    /** A seed file of standin/ (on the class path, else under stubs/server/resources); null when absent. */
    private static JsonObject read(String name) {
        try (InputStream in = State.class.getResourceAsStream("/standin/" + name)) {
            File file = new File("stubs/server/resources/standin/" + name);
            if (in == null && !file.exists()) {
                return null;
            }
            Reader reader = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                    : Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8);
            try (Reader r = reader) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("the stand-in server's data file " + name + " cannot be read", e);
        }
    }

    /**
     * The user a call comes from: the one its auth_token signed in, else the one of its watch
     * (device_id, watch_id), made on first sight.
     */
    public synchronized JsonObject userFor(Map<String, String> params) {
        Long uid = tokens.get(params.get("auth_token"));
        if (uid != null && users.containsKey(uid)) {
            return users.get(uid);
        }
        for (String key : new String[]{"device_id", "watch_id", "family_device_id"}) {
            String value = params.get(key);
            if (value != null && !value.isEmpty() && !"null".equals(value)) {
                return findOrCreate("device_id", value);
            }
        }
        throw new StandInServer.ApiError(99, "请先登录");
    }

    /**
     * The socket connect payload's user: by watch_id, else device_id.
     */
    public synchronized JsonObject signIn(JsonObject connect) {
        String watch = connect.has("watch_id") ? connect.get("watch_id").getAsString() : "";
        return findOrCreate("device_id", watch.isEmpty() ? connect.get("device_id").getAsString() : watch);
    }

    public synchronized JsonObject findOrCreate(String field, String value) {
        for (JsonObject user : users.values()) {
            if (user.has(field) && value.equals(user.get(field).getAsString())) {
                return user;
            }
        }
        JsonObject user = seed.getAsJsonObject("new_user").deepCopy();
        long uid = nextUid++;
        user.addProperty("uid", uid);
        user.addProperty(field, value);
        if (!"device_id".equals(field)) {
            user.addProperty("device_id", "family-" + uid);
        }
        users.put(uid, user);
        return user;
    }

    public synchronized String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("uid").getAsLong());
        return token;
    }

    public synchronized int count(JsonObject user, String field) {
        return user.has(field) && !user.get(field).isJsonNull() ? user.get(field).getAsInt() : 0;
    }

    /**
     * Adds delta to a counter of the user (coins, items); refuses to go below zero.
     */
    public synchronized int add(JsonObject user, String field, int delta, String notEnough) {
        int value = count(user, field) + delta;
        if (value < 0) {
            throw new StandInServer.ApiError(2, notEnough);
        }
        user.addProperty(field, value);
        return value;
    }

    public synchronized void put(JsonObject user, String field, String value) {
        user.addProperty(field, value);
    }

    /**
     * The read-only answer of a path in the seed, filled in for the user; null when there is none.
     */
    public JsonObject answer(String path, JsonObject user) {
        JsonObject answers = seed.getAsJsonObject("answers");
        return answers.has(path) ? fill(answers.get(path), user).getAsJsonObject() : null;
    }

    public synchronized JsonElement fill(JsonElement template, JsonObject user) {
        if (template.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : template.getAsJsonObject().entrySet()) {
                out.add(e.getKey(), fill(e.getValue(), user));
            }
            return out;
        }
        if (template.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : template.getAsJsonArray()) {
                out.add(fill(e, user));
            }
            return out;
        }
        if (template.isJsonPrimitive() && template.getAsJsonPrimitive().isString()) {
            String s = template.getAsString();
            if (s.startsWith("$user.")) {
                JsonElement value = user == null ? null : user.get(s.substring(6));
                return value == null ? JsonNull.INSTANCE : value.deepCopy();
            }
            if (s.startsWith("$server/")) { // a link to this server
                return new JsonPrimitive(System.getProperty("zz.server.http") + s.substring(8));
            }
            if (s.startsWith("$now")) {
                long now = System.currentTimeMillis() / 1000;
                return new JsonPrimitive(s.length() > 5 ? now + Long.parseLong(s.substring(5)) : now);
            }
        }
        return template.deepCopy();
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
