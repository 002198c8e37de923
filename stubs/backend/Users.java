/* Part of the backend stand-in (see Backend): accounts and sessions (V2SecurityApi, V2UserApi, UserApi),
   push players (V2BroadcastApi) and remote logs (BroadcastApi). */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Users {
    private Users() {
    }

    static void routes(Router r, State s) {
        // security: phone check, sessions, password reset, app version
        r.on("GET", "Validate", q -> validate(s, q.need("phoneNumber")));
        r.on("PUT", "Security/Session/User/Login", q -> login(s, q));
        r.on("PUT", "Security/Session/User/ThirdParty/Login", q -> thirdPartyLogin(s, q));
        r.on("DELETE", "Security/Session/User/Logout", q -> logout(s, q));
        r.on("GET", "AppVersion", q -> appVersion(s, q.s("appVersion")));
        r.on("POST", "Password/ForgotPassword/Android", q -> {
            String phone = normalise(q.need("phoneNumber"));
            if (s.userByPhone(phone) == null) throw Fail.notFound("User with phone number " + phone);
            s.issueCode("password", phone);
            return "";
        });
        r.on("GET", "Password/CheckConfirmation", q -> {
            s.checkCode("password", normalise(q.need("identifier")), q.s("confirmationCode"));
            return "";
        });
        r.on("POST", "Password/Agent/Code", q -> {
            String phone = normalise(q.need("Identifier"));
            s.checkCode("password", phone, q.s("ConfirmationCode"));
            JsonObject u = s.userByPhone(phone);
            if (u == null) throw Fail.notFound("User");
            String pin = q.need("NewPassword");
            if (pin.length() < 4) throw Fail.bad("The new password is too short");
            u.addProperty("PinHash", hash(pin));
            s.t("codes").remove("password:" + phone);
            return "";
        });

        // sign-up: availability, SMS code, account
        r.on("GET", "Confirmation", q -> {
            String phone = normalise(q.need("phoneNumber"));
            if (s.userByPhone(phone) != null) throw Fail.of(409, "An account with this phone number exists");
            return "";
        });
        r.on("POST", "Confirmation", q -> {
            s.issueCode("signup", normalise(q.need("phoneNumber")));
            return "";
        });
        r.on("PUT", "Confirmation", q -> {
            s.checkCode("signup", normalise(q.need("Identifier")), q.s("ConfirmationCode"));
            return "";
        });
        r.on("PUT", "User", q -> {
            String phone = normalise(q.need("PhoneNumber", "Phonenumber", "Identifier"));
            if (s.userByPhone(phone) != null) throw Fail.of(409, "An account with this phone number exists");
            if (!s.codeConfirmed("signup", phone)) throw Fail.of(412, "The phone number is not confirmed");
            JsonObject u = J.o("PhoneNumber", phone, "FirstName", q.s("FirstName"), "LastName", q.s("LastName"),
                    "Email", q.s("Email"), "CountryCode", q.s("CountryCode"), "ProfileUrl", q.s("ProfileUrl"),
                    "FacebookId", q.s("FacebookId"), "LinkedInId", q.s("LinkedInId"));
            // the versions the sign-up screen had the user accept (0 when they had not loaded)
            u.addProperty("AcceptedTermsAndConditions", q.i("AcceptedTermsVersion"));
            u.addProperty("AcceptedPrivacyPolicy", q.i("AcceptedPrivacyVersion"));
            create(s, u, q.need("Pin", "Password"));
            s.t("codes").remove("signup:" + phone);
            return J.o("Id", J.str(u, "Id"));
        });
        r.on("GET", "User/UserByPhoneNumber", q -> {
            JsonObject u = s.userByPhone(q.need("phoneNumber"));
            if (u == null) throw Fail.notFound("User");
            return view(u);
        });
        r.on("POST", "User", q -> update(s, q));
        r.on("DELETE", "Master/User/Delete/PhoneNumber", q -> {
            JsonObject u = q.user();
            if (!J.str(u, "PhoneNumber").equals(normalise(q.need("phoneNumber")))) throw Fail.of(403, "Not your account");
            String id = J.str(u, "Id");
            s.t("users").remove(id);
            s.t("sessions").values().removeIf(x -> id.equals(J.str(x, "UserId")));
            s.t("cards").values().removeIf(x -> id.equals(J.str(x, "UserId")));
            return null;
        });
        r.on("POST", "User/Image", q -> {
            JsonObject u = q.self("UserId");
            String b64 = q.need("ImageBit64");
            Base64.getMimeDecoder().decode(b64);
            u.addProperty("ProfileUrl", "data:image/jpeg;base64," + b64.replaceAll("\\s", ""));
            return J.o("ProfileImageUrl", J.str(u, "ProfileUrl"));
        });
        r.on("GET", "User/Lookup/RestCountry", q -> s.seedList("Countries"));

        // e-mails
        r.on("PUT", "User/Email", q -> addEmail(s, q.self("UserId"), q.need("Email")));
        r.on("POST", "User/Email", q -> {
            JsonObject u = q.self("UserId");
            JsonObject target = email(u, q.need("EmailId"));
            for (JsonElement e : J.arr(u, "Emails")) {
                e.getAsJsonObject().addProperty("Primary", e == target);
            }
            u.addProperty("Email", J.str(target, "Email"));
            return null;
        });
        r.on("DELETE", "User/Email", q -> {
            JsonObject u = q.self("userId");
            JsonObject target = email(u, q.need("emailId"));
            JsonArray list = J.arr(u, "Emails");
            list.remove(target);
            if (J.bool(target, "Primary") && list.size() > 0) {
                list.get(0).getAsJsonObject().addProperty("Primary", true);
            }
            u.addProperty("Email", list.size() > 0 ? J.str(list.get(0).getAsJsonObject(), "Email") : null);
            return null;
        });
        // identifier: one of the user's addresses (the app sends the address), or the user's id for all of them
        r.on("GET", "Confirmation/Email/SendEmailConfirmation", q -> {
            JsonObject u = q.user();
            String identifier = q.need("identifier");
            boolean all = identifier.equals(J.str(u, "Id"));
            boolean found = all;
            for (JsonElement e : J.arr(u, "Emails")) {
                JsonObject mail = e.getAsJsonObject();
                if (all || identifier.equalsIgnoreCase(J.str(mail, "Email"))) {
                    found = true;
                    if (!J.bool(mail, "Approved")) {
                        sendEmailConfirmation(s, mail);
                    }
                }
            }
            if (!found) throw Fail.notFound("E-mail address " + identifier);
            return null;
        });

        // policies
        r.on("GET", "Policies/Latest/TermsAndConditions", q -> policy(s, "TermsAndConditions"));
        r.on("GET", "Policies/Latest/PrivacyPolicy", q -> policy(s, "PrivacyPolicy"));
        r.on("PUT", "User/UpdateTermsAndConditions", q -> acceptPolicy(s, q, "TermsAndConditions"));
        r.on("PUT", "User/UpdatePrivacyPolicy", q -> acceptPolicy(s, q, "PrivacyPolicy"));
        r.on("GET", "User/{userId}/Policies/Version/Check", q -> {
            JsonObject u = q.self("userId");
            boolean terms = J.num(u, "AcceptedTermsAndConditions") >= J.num(policy(s, "TermsAndConditions"), "Version");
            boolean privacy = J.num(u, "AcceptedPrivacyPolicy") >= J.num(policy(s, "PrivacyPolicy"), "Version");
            int action = terms && privacy ? 0 : !terms && !privacy ? 103 : !terms ? 101 : 102;
            if (action != 0) throw new Fail(409, J.o("Action", action, "Description", "Unsigned policy version"));
            return J.o("Action", 0);
        });

        // social accounts
        r.on("POST", "User/Social/Facebook", q -> link(s, q, "FacebookId"));
        r.on("POST", "User/Social/LinkedIn", q -> link(s, q, "LinkedInId"));

        // passport OCR: reads the machine readable zone when the picture carries it as text
        r.on("POST", "Identity/Passport/OCR", q -> Mrz.read(q));

        // calendar and future trips
        r.on("PUT", "UserCalendarItems", q -> {
            JsonObject u = q.self("UserId");
            JsonArray events = q.arr("Events");
            if (events.size() == 0) {
                events = q.arr("CalendarEvents");
            }
            u.add("CalendarEvents", events.deepCopy());
            return null;
        });
        r.on("GET", "UserCalendarItems/HotelRecommendations", q -> futureTrips(s, q.self("userId")));

        // push players and logs
        r.on("GET", "Player/{playerId}", q -> {
            q.user();
            JsonObject p = s.get("players", q.need("playerId"));
            if (p == null || !q.need("agentId").equals(J.str(p, "AgentId"))) throw Fail.notFound("Player");
            return p;
        });
        r.on("POST", "Player", q -> {
            q.self("AgentId");
            String id = q.need("PlayerId");
            JsonObject p = J.o("Id", id, "PlayerId", id, "AgentId", q.need("AgentId"), "AgentType", q.s("AgentType"),
                    "DeviceType", q.s("DeviceType"), "FirstName", q.s("FirstName"), "LastName", q.s("LastName"),
                    "Active", true, "LoggedIn", true, "Enabled", true);
            s.t("players").put(id, p);
            return null;
        });
        r.on("PUT", "Player", q -> {
            q.self("AgentId");
            JsonObject p = s.need("players", q.need("PlayerId"));
            p.addProperty("Active", q.b("Active"));
            p.addProperty("LoggedIn", q.b("IsLoggedIn", "LoggedIn"));
            return null;
        });
        r.on("PUT", "Player/Notifications", q -> {
            q.self("AgentId");
            s.need("players", q.need("PlayerId")).addProperty("Enabled", q.b("Enabled"));
            return null;
        });
        r.on("POST", "Log", q -> {
            if (s.t("logs").size() > 500) {
                s.t("logs").remove(s.t("logs").keySet().iterator().next());
            }
            s.put("logs", J.o("Received", s.isoNow(), "Entry", q.bodyText));
            return null;
        });
    }

    // region accounts

    static JsonObject create(State s, JsonObject u, String pin) {
        u.addProperty("PhoneNumber", normalise(J.str(u, "PhoneNumber")));
        u.addProperty("PinHash", hash(pin));
        u.addProperty("CurrencyCode", J.str(u, "CurrencyCode") == null ? "EUR" : J.str(u, "CurrencyCode"));
        u.addProperty("Username", (J.str(u, "FirstName") + "." + J.str(u, "LastName") + "." + J.str(u, "PhoneNumber").substring(J.str(u, "PhoneNumber").length() - 4))
                .toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9.]", ""));
        s.put("users", u);
        String mail = J.str(u, "Email");
        u.remove("Email");
        if (mail != null) {
            addEmail(s, u, mail);
        }
        Hotels.acceptInvites(s, u);
        return u;
    }

    /** The user as the app's User model reads it (no secrets). */
    static JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        for (String k : new String[]{"PinHash", "CalendarEvents", "FailedTries", "CooldownUntil"}) {
            v.remove(k);
        }
        for (JsonElement e : J.arr(v, "Emails")) {
            e.getAsJsonObject().remove("ConfirmationToken");
        }
        return v;
    }

    static Object login(State s, Req q) {
        String phone = normalise(q.need("PhoneNumber", "Phonenumber", "Identifier", "Username"));
        String pin = q.s("Pin", "Password", "Code");
        JsonObject u = s.userByPhone(phone);
        if (u == null) throw Fail.notFound("User with phone number " + phone);
        if (pin == null || !hash(pin).equals(J.str(u, "PinHash"))) throw Fail.of(401, "Wrong phone number or password");
        s.openSession(u, q.s("DeviceId", "Payload", "DevId") != null ? q.s("DeviceId", "Payload", "DevId")
                : q.header("DeviceId"));
        return credential(s, u);
    }

    static JsonObject credential(State s, JsonObject u) {
        JsonArray sessions = new JsonArray();
        for (JsonObject x : s.where("sessions", "UserId", J.str(u, "Id"))) {
            sessions.add(J.o("Token", J.str(x, "Token"), "DeviceId", J.str(x, "DeviceId"), "Created", J.str(x, "Created")));
        }
        return J.o("Identifier", J.str(u, "PhoneNumber"), "Context", "AG.User", "Result", true, "Sessions", sessions);
    }

    static Object thirdPartyLogin(State s, Req q) {
        String source = q.s("ThirdPartySource", "ThirdPartyType", "Source", "Type", "Provider");
        String id = q.need("Identifier", "ThirdPartyId", "Id");
        if (q.s("Token", "AccessToken") == null) throw Fail.of(401, "Missing access token");
        String key = source != null && source.equalsIgnoreCase("LinkedIn") ? "LinkedInId"
                : source != null && source.equalsIgnoreCase("Apple") ? "AppleId" : "FacebookId";
        JsonObject u = s.first("users", key, id);
        if (u == null) return J.o("Token", null, "Identifier", null);
        String token = s.openSession(u, q.s("DevId", "DeviceId"));
        return J.o("Token", token, "Identifier", J.str(u, "PhoneNumber"));
    }

    static Object logout(State s, Req q) {
        JsonObject u = s.userByPhone(q.need("identifier"));
        String token = q.header("AGID");
        String device = q.s("deviceId");
        if (u != null) {
            String id = J.str(u, "Id");
            s.t("sessions").values().removeIf(x -> id.equals(J.str(x, "UserId"))
                    && (J.str(x, "Token").equals(token) || device != null && device.equals(J.str(x, "DeviceId"))));
            for (JsonObject p : s.where("players", "AgentId", id)) {
                p.addProperty("LoggedIn", false);
            }
        }
        return "";
    }

    static Object update(State s, Req q) {
        JsonObject u = q.self("UserId", "Id");
        for (String k : new String[]{"FirstName", "LastName", "BirthDate", "Passport", "Nationality", "Gender", "Title",
                "PassportExpiry", "CovidPass"}) {
            String v = q.s(k);
            if (v != null) {
                u.addProperty(k, v);
            }
        }
        String name = q.s("Username");
        if (name != null && !name.equals(J.str(u, "Username"))) {
            // the user's own address under the app's mail domain (AG e-mail)
            if (!name.matches("[A-Za-z0-9._-]{5,}")) throw Fail.bad("A username has at least 5 letters, digits, dots or dashes");
            for (JsonObject o : s.t("users").values()) {
                if (name.equalsIgnoreCase(J.str(o, "Username"))) throw Fail.of(409, "The address " + name + " is taken");
            }
            u.addProperty("Username", name);
        }
        JsonObject a = q.obj("Address");
        if (a != null) {
            u.add("Address", J.o("StreetName", J.str(a, "StreetName"), "Postcode",
                    J.str(a, "Postcode") != null ? J.str(a, "Postcode") : J.str(a, "ZipCode"), "City", J.str(a, "City"),
                    "Country", J.str(a, "Country") != null ? J.str(a, "Country") : q.s("CountryCode", "Country"),
                    "State", J.str(a, "State")));
        }
        return "";
    }

    static Object addEmail(State s, JsonObject u, String address) {
        String mail = address.trim().toLowerCase(Locale.ROOT);
        if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw Fail.bad("Not an e-mail address");
        JsonArray list = J.arr(u, "Emails");
        for (JsonElement e : list) {
            if (mail.equals(J.str(e.getAsJsonObject(), "Email"))) throw Fail.of(409, "The e-mail is already added");
        }
        JsonObject e = J.o("Id", s.newId(), "Email", mail, "Approved", s.seeding, "Primary", list.size() == 0,
                "ConfirmationToken", s.newId());
        list.add(e);
        if (list.size() == 1) {
            u.addProperty("Email", mail);
        }
        if (!s.seeding) {
            sendEmailConfirmation(s, e);
        }
        JsonObject out = e.deepCopy();
        out.remove("ConfirmationToken");
        return out;
    }

    static void sendEmailConfirmation(State s, JsonObject e) {
        s.send("MAIL", J.str(e, "Email"), "Confirm your e-mail with token " + J.str(e, "ConfirmationToken"));
    }

    /** What the link in the confirmation mail does: marks that address approved. */
    static boolean confirmEmail(State s, String token) {
        for (JsonObject u : s.t("users").values()) {
            for (JsonElement e : J.arr(u, "Emails")) {
                if (token.equals(J.str(e.getAsJsonObject(), "ConfirmationToken"))) {
                    e.getAsJsonObject().addProperty("Approved", true);
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject email(JsonObject u, String id) {
        for (JsonElement e : J.arr(u, "Emails")) {
            if (id.equals(J.str(e.getAsJsonObject(), "Id"))) return e.getAsJsonObject();
        }
        throw Fail.notFound("E-mail " + id);
    }

    static Object link(State s, Req q, String key) {
        JsonObject u = q.self("Id", "UserId");
        String id = q.need(key, "SocialId", "ThirdPartyId");
        JsonObject other = s.first("users", key, id);
        if (other != null && other != u) throw Fail.of(409, "This account is linked to another user");
        u.addProperty(key, id);
        return null;
    }

    // region policies, versions, phone numbers

    static JsonObject policy(State s, String kind) {
        JsonObject p = J.obj(J.obj(s.seed, "Policies"), kind);
        if (p == null) throw Fail.notFound(kind);
        return J.o("Version", J.num(p, "Version"), "Policy", J.str(p, "Text"), "TermsConditions", J.str(p, "Text"),
                "Type", kind);
    }

    static Object acceptPolicy(State s, Req q, String kind) {
        JsonObject u = q.self("UserId");
        int version = q.i("Version", kind + "Version");
        if (version != (int) J.num(policy(s, kind), "Version")) {
            throw Fail.server("OutdatedVersion", "Only the latest version can be accepted");
        }
        u.addProperty("Accepted" + kind, version);
        return null;
    }

    static Object appVersion(State s, String version) {
        String min = J.str(s.seed, "MinimumAppVersion");
        boolean old = version != null && min != null && compareVersions(version, min) < 0;
        if (old) throw Fail.of(426, "Please update the app");
        return J.o("AppVersion", version, "MinimumVersion", min, "UpdateRequired", false);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int r = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != r) return Integer.compare(p, r);
        }
        return 0;
    }

    /** "+45 20 00-00 01" or "004520000001" -> "+4520000001"; null when blank. */
    static String normalise(String phone) {
        if (phone == null || phone.isBlank()) return null;
        String p = phone.trim().replaceAll("[\\s().-]", "");
        if (p.startsWith("00")) {
            p = "+" + p.substring(2);
        }
        return p.startsWith("+") ? p : "+" + p;
    }

    static Object validate(State s, String raw) {
        String p = normalise(raw);
        String callingCode = null;
        for (JsonElement c : s.seedList("Countries")) {
            for (JsonElement cc : J.arr(c.getAsJsonObject(), "CallingCodes")) {
                String code = "+" + cc.getAsString();
                if (p.startsWith(code) && (callingCode == null || code.length() > callingCode.length())) {
                    callingCode = code;
                }
            }
        }
        String national = callingCode == null ? null : p.substring(callingCode.length());
        boolean valid = p.matches("\\+\\d{8,15}") && national != null && national.length() >= 6;
        return J.o("Valid", valid, "E164Number", valid ? p : null,
                "InternationalNumber", valid ? callingCode + " " + national : null,
                "CleanedNumber", valid ? national : null, "CountryCode", callingCode);
    }

    static String hash(String pin) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("ag-backend:" + pin).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calendar events of the user in the future whose title or place names a city with a seed hotel. */
    static Object futureTrips(State s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : J.arr(u, "CalendarEvents")) {
            JsonObject ev = e.getAsJsonObject();
            LocalDate start = day(J.get(ev, "StartDate"));
            LocalDate end = day(J.get(ev, "EndDate"));
            if (start == null || start.isBefore(s.today())) continue;
            String text = (J.str(ev, "Title") + " " + J.str(ev, "Location") + " " + J.str(ev, "Description"))
                    .toLowerCase(Locale.ROOT);
            for (JsonObject h : s.t("hotels").values()) {
                String city = J.str(J.obj(h, "Address"), "City");
                if (city != null && text.contains(city.toLowerCase(Locale.ROOT))) {
                    out.add(J.o("EventId", J.str(ev, "Id") != null ? J.str(ev, "Id") : J.str(ev, "EventId"),
                            "StartDate", start.toString(), "EndDate", (end == null ? start.plusDays(1) : end).toString(),
                            "LocationTitle", city, "ImageURL", J.str(h, "HotelImageUrl"),
                            "LocationPrediction", Services.cityPrediction(h)));
                    break;
                }
            }
        }
        return out;
    }

    /** A date sent by the app: ISO text, epoch millis, or Gson's default Date text. */
    static LocalDate day(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        String v = e.getAsString();
        try {
            if (v.matches("\\d{9,}")) {
                return new Date(Long.parseLong(v)).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            }
            if (v.matches("\\d{4}-\\d{2}-\\d{2}.*")) return LocalDate.parse(v.substring(0, 10));
            Date d = new Gson().fromJson(e, Date.class);
            return d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
