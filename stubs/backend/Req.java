/* Part of the backend stand-in (see Backend): one request, with its values looked up by name in the path,
   the query, form fields and the JSON body (names compared ignoring case), and the session's user. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

final class Req {
    final State state;
    final RecordedRequest raw;
    final Map<String, String> path;
    final HttpUrl url;
    final String bodyText;
    final JsonElement body;
    final Map<String, List<String>> form;

    Req(State state, RecordedRequest raw, Map<String, String> path) {
        this.state = state;
        this.raw = raw;
        this.path = path;
        this.url = raw.getRequestUrl();
        this.bodyText = raw.getBody().readUtf8();
        String type = raw.getHeader("Content-Type");
        boolean isForm = type != null && type.startsWith("application/x-www-form-urlencoded");
        this.form = isForm ? Backend.form(bodyText) : Map.of();
        this.body = isForm ? null : Backend.parse(bodyText);
    }

    String header(String name) {
        return raw.getHeader(name);
    }

    /** The JSON body as an object (empty when there is none). */
    JsonObject json() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** First non-empty value among the names: path, query, form, then JSON body. */
    String s(String... names) {
        for (String n : names) {
            for (Map.Entry<String, String> e : path.entrySet()) {
                if (e.getKey().equalsIgnoreCase(n) && notBlank(e.getValue())) return e.getValue();
            }
            for (String q : url.queryParameterNames()) {
                if (q.equalsIgnoreCase(n) && notBlank(url.queryParameter(q))) return url.queryParameter(q);
            }
            for (Map.Entry<String, List<String>> e : form.entrySet()) {
                if (e.getKey().equalsIgnoreCase(n) && !e.getValue().isEmpty() && notBlank(e.getValue().get(0))) {
                    return e.getValue().get(0);
                }
            }
            String v = J.str(json(), n);
            if (notBlank(v)) return v;
        }
        return null;
    }

    /** Like s() but a missing value is a 400. */
    String need(String... names) {
        String v = s(names);
        if (v == null) throw Fail.bad("Missing " + names[0]);
        return v;
    }

    double d(String... names) {
        String v = s(names);
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int i(String... names) {
        return (int) d(names);
    }

    boolean b(String... names) {
        return "true".equalsIgnoreCase(s(names));
    }

    /** All values of a repeated query parameter or form field. */
    List<String> all(String name) {
        List<String> out = new ArrayList<>(url.queryParameterValues(name));
        for (Map.Entry<String, List<String>> e : form.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                out.addAll(e.getValue());
            }
        }
        out.removeIf(x -> x == null);
        return out;
    }

    JsonObject obj(String name) {
        return J.obj(json(), name);
    }

    JsonArray arr(String name) {
        JsonElement e = J.get(json(), name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The user of the session whose token the AuthInterceptor sent as AGID; 403 (the app logs out) otherwise. */
    JsonObject user() {
        JsonObject u = state.userForToken(header("AGID"));
        if (u == null) throw Fail.of(403, "Not authorized");
        return u;
    }

    /** user() and also the id the request names (path/query/body) must be that user's, else 403. */
    JsonObject self(String... idNames) {
        JsonObject u = user();
        String id = s(idNames);
        if (id != null && !id.equals(J.str(u, "Id"))) throw Fail.of(403, "Not your account");
        return u;
    }

    static boolean notBlank(String v) {
        return v != null && !v.isBlank() && !"null".equals(v);
    }
}
