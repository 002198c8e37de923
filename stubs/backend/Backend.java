/*
 * Stands in for the app's own backend (not available): a small server on 127.0.0.1 that serves only the REST
 * endpoints and websocket messages the app calls (Integration/api/*, Service/WebSocketService,
 * Service/PaymentWebSocketService, the Spreedly tokeniser and the Apexx gateway), keeps its state in memory
 * (seeded from stubs/backend/seed.json) and computes every answer from that state.
 * Start: Backend.main (port from -Dbackend.port, env BACKEND_PORT, default 8089) or Backend.start(port) in tests.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class Backend {
    public static final int DEFAULT_PORT = 8089;

    private static volatile MockWebServer server;
    private static State state;
    private static Router router;

    private Backend() {
    }

    /** The port from -Dbackend.port, then env BACKEND_PORT, then 8089. */
    public static int configuredPort() {
        String p = System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
        return p == null || p.isBlank() ? DEFAULT_PORT : Integer.parseInt(p.trim());
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) with fresh state from the seed; returns the port. */
    public static synchronized int start(int port) {
        if (server != null) {
            stop();
        }
        state = new State(Seed.load());
        router = new Router();
        Users.routes(router, state);
        Hotels.routes(router, state);
        Payments.routes(router, state);
        Keys.routes(router, state);
        Services.routes(router, state);
        LinkedIn.routes(router, state);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        try {
            server.start(InetAddress.getByName("127.0.0.1"), port);
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException("backend could not listen on port " + port, e);
        }
        return server.getPort();
    }

    public static synchronized void stop() {
        if (server == null) return;
        state.sockets.closeAll();
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
        server = null;
    }

    /** Unsynchronised: a route reads it while it holds the state, which stop() locks after this class. */
    public static int port() {
        MockWebServer running = server;
        return running == null ? -1 : running.getPort();
    }

    /** Base URL of the running server, e.g. http://127.0.0.1:8089/ */
    public static String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The live state, for tests (SMS codes sent, clock, records). */
    public static State state() {
        return state;
    }

    // region what the hotel's staff, the support desk, the web check-in page and the mail link do (for tests)

    /** The hotel answers a guest request; the guest's websocket gets RequestMessageReplyed. */
    public static void hotelReply(String requestId, String text) {
        synchronized (state) {
            Services.hotelReply(state, requestId, text);
        }
    }

    /** Support answers a ticket; the user's websocket gets SupportMessageReply. */
    public static void supportReply(String ticketId, String text) {
        synchronized (state) {
            Services.supportReply(state, ticketId, text);
        }
    }

    /** The web check-in page links the app's snap session to a booking; its websocket gets SnapToJourneyLinked. */
    public static void linkSnapSession(String sessionId, String pmsBookingNumber) {
        synchronized (state) {
            Hotels.linkSnap(state, sessionId, pmsBookingNumber);
        }
    }

    /** The front desk checks the booking's guests in (a room of its type, keys for their endpoints, the key-info video). */
    public static void deskCheckIn(String pmsBookingNumber) {
        synchronized (state) {
            for (JsonObject b : state.where("bookings", "PMSBookingNumber", pmsBookingNumber)) {
                if (J.obj(b, "Room") == null) {
                    Hotels.assignRoom(state, b, state.needHotel(J.str(b, "HotelId")), null, J.str(b, "RoomType"));
                }
                for (JsonElement e : J.arr(b, "Guests")) {
                    JsonObject g = e.getAsJsonObject();
                    g.addProperty("Status", "Checkedin");
                    JsonObject u = state.get("users", J.str(g, "UserId"));
                    if (u != null) {
                        Keys.guestCheckedIn(state, u, b);
                    }
                }
            }
        }
    }

    /** The booking's owner shares it from their phone with the user of this phone number; that user's websocket gets BookingShared. */
    public static void shareBooking(String pmsBookingNumber, String receiverPhone) {
        synchronized (state) {
            JsonObject b = state.first("bookings", "PMSBookingNumber", pmsBookingNumber);
            JsonObject owner = null;
            for (JsonElement e : J.arr(b, "Guests")) {
                if (J.bool(e.getAsJsonObject(), "Owner")) owner = state.need("users", J.str(e.getAsJsonObject(), "UserId"));
            }
            Hotels.shareWith(state, b, owner, state.userByPhone(receiverPhone));
        }
    }

    /** The hotel's doors get another lock system ("AssaAbloy", "DormaKaba", "Salto", "Ruko", "Hotek", "GuestKeyCloud"). */
    public static void lockProvider(String hotelId, String provider) {
        synchronized (state) {
            state.needHotel(hotelId).addProperty("LockProvider", provider);
        }
    }

    /** The hotel's payment gateway asks for 3-D Secure 2 (the card-authentication SDK's lookup) or not. */
    public static void threeDSecure2(String hotelId, boolean on) {
        synchronized (state) {
            state.needHotel(hotelId).addProperty("ThreeDS2", on);
        }
    }

    /** The hotel changes a setting (e.g. "CheckInFlow" to ["Info"], a "RegistrationCard" rule), given as JSON. */
    public static void hotelSetting(String hotelId, String key, String json) {
        synchronized (state) {
            state.needHotel(hotelId).add(key, JsonParser.parseString(json));
        }
    }

    /** The hotel's PMS changes a booking's field (e.g. "Prepaid" true: the stay was paid ahead), given as JSON. */
    public static void bookingSetting(String pmsBookingNumber, String key, String json) {
        synchronized (state) {
            state.first("bookings", "PMSBookingNumber", pmsBookingNumber).add(key, JsonParser.parseString(json));
        }
    }

    /** The records the server keeps in a table (e.g. "unlocks", "unlockSessions", "endpoints"), as JSON text. */
    public static List<String> records(String table) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (JsonObject o : state.t(table).values()) {
                out.add(o.toString());
            }
            return out;
        }
    }

    /** The link in the confirmation mail was opened. */
    public static boolean confirmEmail(String token) {
        synchronized (state) {
            return Users.confirmEmail(state, token);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        start(port);
        System.out.println("Backend stand-in listening on " + url() + " (user websocket: ws://127.0.0.1:" + port()
                + "/UserWs, payment websocket: ws://127.0.0.1:" + port() + "/PaymentWs)");
        Runtime.getRuntime().addShutdownHook(new Thread(Backend::stop));
        Thread.currentThread().join();
    }

    static MockResponse handle(RecordedRequest rq) {
        State s = state;
        MockWebServer srv = server;
        try {
            // MockWebServer keeps every request for takeRequest(); drop it so a long run does not grow.
            if (srv != null) {
                srv.takeRequest(0, TimeUnit.NANOSECONDS);
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        List<String> segs = segments(rq.getRequestUrl().encodedPath());
        String last = segs.isEmpty() ? "" : segs.get(segs.size() - 1);
        if ("websocket".equalsIgnoreCase(rq.getHeader("Upgrade"))) {
            if (last.equalsIgnoreCase("UserWs")) return new MockResponse().withWebSocketUpgrade(s.sockets.userListener());
            if (last.equalsIgnoreCase("PaymentWs")) {
                return new MockResponse().withWebSocketUpgrade(s.sockets.paymentListener());
            }
            return new MockResponse().setResponseCode(404);
        }
        Router.Match m = router.find(rq.getMethod(), segs);
        if (m == null) {
            s.log("404 " + rq.getMethod() + " " + rq.getPath());
            return json(404, J.o("Description", "No such endpoint", "Message", rq.getMethod() + " " + rq.getPath()));
        }
        Req r = new Req(s, rq, m.params);
        try {
            Object out;
            synchronized (s) {
                out = m.route.handler.handle(r);
            }
            s.log(rq.getMethod() + " " + rq.getPath() + " -> 200");
            if (out == null) return new MockResponse().setResponseCode(200);
            if (out instanceof MockResponse) return (MockResponse) out;
            if (out instanceof String) {
                return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/plain; charset=utf-8")
                        .setBody((String) out);
            }
            return json(200, J.tree(out));
        } catch (Fail f) {
            s.log(rq.getMethod() + " " + rq.getPath() + " -> " + f.status + " " + f.body);
            return json(f.status, f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(400, J.o("Description", "Bad request", "Message", String.valueOf(e.getMessage())));
        }
    }

    static MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    static List<String> segments(String encodedPath) {
        List<String> out = new ArrayList<>();
        for (String p : encodedPath.split("/")) {
            if (!p.isEmpty()) {
                out.add(URLDecoder.decode(p.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** Parses an x-www-form-urlencoded body; a repeated field keeps every value. */
    static Map<String, List<String>> form(String body) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return out;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    static JsonElement parse(String body) {
        try {
            return body == null || body.isBlank() ? null : JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
