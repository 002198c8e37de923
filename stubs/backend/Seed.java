/* Part of the backend stand-in (see Backend): reads the seed data file (hotels, their content, a demo user with
   a programme membership, bookings in the hotels' PMS) and fills a fresh State from it. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class Seed {
    private Seed() {
    }

    /** -Dbackend.seed=FILE, else stubs/backend/seed.json under the working directory, else the class path. */
    static JsonObject load() {
        try {
            String p = System.getProperty("backend.seed");
            Path file = Path.of(p != null ? p : "stubs/backend/seed.json");
            if (Files.exists(file)) {
                try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r).getAsJsonObject();
                }
            }
            InputStream in = Seed.class.getResourceAsStream("/backend/seed.json");
            if (in == null) throw new IllegalStateException("seed.json not found (set -Dbackend.seed)");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void apply(State s) {
        for (JsonElement e : s.seedList("Hotels")) {
            s.put("hotels", e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : s.seedList("Bookings")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("StartDate", s.date(J.str(b, "StartDate")));
            b.addProperty("EndDate", s.date(J.str(b, "EndDate")));
            b.add("Guests", new com.google.gson.JsonArray());
            s.put("bookings", b);
        }
        for (JsonElement e : s.seedList("Users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            String pin = J.str(u, "Pin");
            u.remove("Pin");
            JsonElement claims = u.remove("Claims");
            JsonElement memberships = u.remove("Memberships");
            Users.create(s, u, pin);
            if (memberships != null) {
                for (JsonElement e2 : memberships.getAsJsonArray()) {
                    JsonObject m = e2.getAsJsonObject();
                    m.addProperty("UserId", J.str(u, "Id"));
                    m.addProperty("EnrolledDate", s.date(J.str(m, "EnrolledDate")));
                    for (JsonElement x : J.arr(m, "Entries")) {
                        x.getAsJsonObject().addProperty("CreatedDate", s.date(J.str(x.getAsJsonObject(), "CreatedDate")));
                    }
                    s.put("members", m);
                }
            }
            if (claims != null) {
                for (JsonElement c : claims.getAsJsonArray()) {
                    Hotels.claim(s, u, s.first("bookings", "PMSBookingNumber", c.getAsString()));
                }
            }
        }
    }
}
