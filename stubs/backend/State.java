/* Part of the backend stand-in (see Backend): everything it knows, in memory: the seed's hotels and their
   content plus the users, sessions, codes, bookings, bills, cards, keys, requests and tickets made since. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class State {
    /** Seconds a confirmation code stays valid. */
    public static final long CODE_TTL = 600;

    final JsonObject seed;
    final Sockets sockets = new Sockets(this);
    final Random random = new Random();
    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    private final List<String> outbox = new ArrayList<>();
    private long clockOffsetMillis;
    public boolean verbose = Boolean.getBoolean("backend.verbose");
    /** True while the seed is applied: nothing is sent then. */
    boolean seeding;

    State(JsonObject seed) {
        this.seed = seed;
        seeding = true;
        Seed.apply(this);
        seeding = false;
    }

    /** A table of records by id, made on first use. */
    Map<String, JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    JsonObject get(String table, String id) {
        return id == null ? null : t(table).get(id);
    }

    JsonObject need(String table, String id) {
        JsonObject o = get(table, id);
        if (o == null) throw Fail.notFound(table + " " + id);
        return o;
    }

    JsonObject put(String table, JsonObject o) {
        if (J.str(o, "Id") == null) {
            o.addProperty("Id", newId());
        }
        t(table).put(J.str(o, "Id"), o);
        return o;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table).values()) {
            if (value != null && value.equalsIgnoreCase(J.str(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject first(String table, String key, String value) {
        List<JsonObject> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    String newId() {
        return UUID.randomUUID().toString();
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    // region clock (tests may move it forward to expire codes and cool-downs)

    public long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    public void advanceClock(long seconds) {
        clockOffsetMillis += seconds * 1000;
    }

    LocalDate today() {
        return java.time.Instant.ofEpochMilli(now()).atZone(ZoneOffset.UTC).toLocalDate();
    }

    String isoNow() {
        return DateTimeFormatter.ISO_INSTANT.format(java.time.Instant.ofEpochMilli(now()));
    }

    /** A seed date written as a day offset ("+2") or an ISO date. */
    String date(String v) {
        if (v != null && (v.startsWith("+") || v.startsWith("-"))) return today().plusDays(Long.parseLong(v)).toString();
        return v;
    }

    // region sessions, codes and outgoing messages

    JsonObject userForToken(String token) {
        JsonObject session = token == null ? null : get("sessions", token);
        return session == null ? null : get("users", J.str(session, "UserId"));
    }

    JsonObject userByPhone(String phone) {
        String p = Users.normalise(phone);
        return p == null ? null : first("users", "PhoneNumber", p);
    }

    String openSession(JsonObject user, String deviceId) {
        String token = UUID.randomUUID().toString().replace("-", "") + digits(6);
        t("sessions").put(token, J.o("Id", token, "Token", token, "UserId", J.str(user, "Id"),
                "DeviceId", deviceId, "Created", isoNow()));
        return token;
    }

    /** Issues a fresh code for the identifier and sends it by SMS (the outbox). */
    String issueCode(String purpose, String identifier) {
        String code = digits(6);
        t("codes").put(purpose + ":" + identifier, J.o("Code", code, "Expires", now() + CODE_TTL * 1000,
                "Confirmed", false));
        send("SMS", identifier, "Your confirmation code is " + code);
        return code;
    }

    /** Checks a code: 404 when none was issued, 410 when it expired, 400 when it is wrong. */
    void checkCode(String purpose, String identifier, String code) {
        JsonObject c = get("codes", purpose + ":" + identifier);
        if (c == null) throw Fail.of(404, "No confirmation code was sent to this number");
        if (now() > (long) J.num(c, "Expires")) throw Fail.of(410, "The confirmation code has expired");
        if (code == null || !code.trim().equals(J.str(c, "Code"))) throw Fail.of(400, "Wrong confirmation code");
        c.addProperty("Confirmed", true);
    }

    boolean codeConfirmed(String purpose, String identifier) {
        JsonObject c = get("codes", purpose + ":" + identifier);
        return c != null && J.bool(c, "Confirmed");
    }

    void send(String channel, String to, String text) {
        outbox.add(channel + " " + to + ": " + text);
        System.out.println("[backend] " + channel + " to " + to + ": " + text);
    }

    /** Tests: FCM's delivery to the phone; it gets each push the server sends, as JSON ({To: device token, Data}). */
    public java.util.function.Consumer<String> pushDelivery;

    /** A push to a device's push token: kept in "pushes" and handed to the delivery. */
    void push(String token, JsonObject data) {
        JsonObject p = put("pushes", J.o("To", token, "Data", data));
        if (pushDelivery != null) {
            pushDelivery.accept(p.toString());
        }
    }

    /** Messages sent by SMS and e-mail, oldest first ("SMS +4512345678: Your confirmation code is 1234"). */
    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The last confirmation code sent to the number, or null. */
    public synchronized String lastCode(String phoneNumber) {
        String p = Users.normalise(phoneNumber);
        for (int i = outbox.size() - 1; i >= 0; i--) {
            String m = outbox.get(i);
            if (m.startsWith("SMS " + p + ":")) return m.substring(m.lastIndexOf(' ') + 1);
        }
        return null;
    }

    void log(String line) {
        if (verbose) {
            System.out.println("[backend] " + line);
        }
    }

    // region seed content

    JsonArray seedList(String key) {
        JsonElement e = J.get(seed, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject hotel(String id) {
        return get("hotels", id);
    }

    JsonObject needHotel(String id) {
        JsonObject h = hotel(id);
        if (h == null) throw Fail.notFound("Hotel " + id);
        return h;
    }
}
