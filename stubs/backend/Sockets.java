/* Part of the backend stand-in (see Backend): the user websocket (Service/WebSocketService: Authenticate or Support
   first, then an ACK for every message) and the payment websocket (Service/PaymentWebSocketService: the first frame
   is a 3-D Secure transaction id, answered with its result). Unacknowledged user messages are sent again on the
   next Authenticate. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class Sockets {
    private final State s;
    private final Map<WebSocket, String> users = new IdentityHashMap<>();
    private final Map<String, Map<String, JsonObject>> pending = new LinkedHashMap<>();
    private final Map<String, WebSocket> payments = new LinkedHashMap<>();

    Sockets(State s) {
        this.s = s;
    }

    WebSocketListener userListener() {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                synchronized (s) {
                    JsonElement e = Backend.parse(text);
                    JsonObject m = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                    String type = String.valueOf(J.str(m, "Type"));
                    JsonObject u = s.userForToken(J.str(m, "Token"));
                    switch (type) {
                        case "Authenticate":
                            if (u == null || !J.str(u, "Id").equals(J.str(m, "UserId"))) {
                                ws.close(4001, "Not authorized");
                                return;
                            }
                            users.put(ws, J.str(u, "Id"));
                            for (JsonObject msg : new ArrayList<>(queue(J.str(u, "Id")).values())) {
                                ws.send(msg.toString());
                            }
                            break;
                        case "Support":
                            users.put(ws, null);
                            break;
                        case "ACK":
                            String uid = users.get(ws);
                            if (uid != null) {
                                queue(uid).remove(J.str(m, "MessageId"));
                            }
                            break;
                        default:
                            s.log("user websocket: ignored " + text);
                    }
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                forget(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                forget(ws);
            }
        };
    }

    WebSocketListener paymentListener() {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                synchronized (s) {
                    String id = text.trim();
                    payments.put(id, ws);
                    JsonObject tx = s.get("3ds", id);
                    if (tx != null && J.str(tx, "PaRes") != null) {
                        ws.send(J.o("TransactionId", id, "PaRes", J.str(tx, "PaRes")).toString());
                    }
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                synchronized (s) {
                    payments.values().remove(ws);
                }
            }
        };
    }

    private Map<String, JsonObject> queue(String userId) {
        return pending.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private void forget(WebSocket ws) {
        synchronized (s) {
            users.remove(ws);
        }
    }

    /** Sends {Type, MessageId, Id (the user), Message} to the user's open sockets and keeps it until acknowledged. */
    void push(String userId, String type, JsonObject message) {
        pushEvent(userId, type, J.o("Id", userId, "Message", message));
    }

    /** Sends {Type, MessageId} with the event's fields beside them (request and support events name their request or ticket in Id). */
    void pushEvent(String userId, String type, JsonObject fields) {
        if (userId == null || s.seeding) return;
        String id = s.newId();
        JsonObject envelope = J.o("Type", type, "MessageId", id);
        fields.entrySet().forEach(f -> envelope.add(f.getKey(), f.getValue()));
        queue(userId).put(id, envelope);
        for (Map.Entry<WebSocket, String> e : users.entrySet()) {
            if (userId.equals(e.getValue())) {
                e.getKey().send(envelope.toString());
            }
        }
    }

    /** The 3-D Secure result for the transaction, if the app's payment socket listens for it. */
    void pushPayment(String transactionId, JsonObject result) {
        WebSocket ws = payments.get(transactionId);
        if (ws != null) {
            ws.send(result.toString());
        }
    }

    void closeAll() {
        synchronized (s) {
            for (WebSocket ws : new ArrayList<>(users.keySet())) {
                ws.close(1001, "Server stopping");
            }
            for (WebSocket ws : new ArrayList<>(payments.values())) {
                ws.close(1001, "Server stopping");
            }
            users.clear();
            payments.clear();
        }
    }
}
