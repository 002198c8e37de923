/* Part of the backend stand-in (see Backend): stands in for LinkedIn's sign-in, which can't be had here. The app
   reaches it at its linkedIn_url and linkedIn_apiUrl settings (this server's LinkedIn/): the OAuth 2 authorisation
   page, where a member signs in and is sent to the app's redirect with a code (LinkedInSheetFragment), the code
   traded for an access token (OAuth2PostRequestAsyncTask) and the member's profile and address
   (OAuth2GetProfileRequestAsyncTask). The seed's LinkedIn holds the app's registration (Apps) and the members. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

final class LinkedIn {
    /** Seconds an access token lasts (LinkedIn's 60 days); a code lasts 10 minutes. */
    static final long TOKEN_TTL = 5_184_000;

    private LinkedIn() {
    }

    static void routes(Router r, State s) {
        r.on("GET", "LinkedIn/oauth/v2/authorization", q -> {
            app(s, q);
            return page("");
        });
        // the sign-in form: a known member goes back to the app's redirect with a one-time code
        r.on("POST", "LinkedIn/oauth/v2/authorization", q -> {
            JsonObject app = app(s, q);
            JsonObject m = find(s, "Email", q.s("session_key"));
            if (m == null || !J.str(m, "Password").equals(q.s("session_password"))) {
                return page("<p>Wrong email or password.</p>");
            }
            String code = s.newId();
            s.t("linkedInCodes").put(code, J.o("MemberId", J.str(m, "Id"), "ClientId", J.str(app, "ClientId"),
                    "Expires", s.now() + 600_000));
            HttpUrl.Builder back = HttpUrl.get(J.str(app, "RedirectUri")).newBuilder().addQueryParameter("code", code);
            if (q.s("state") != null) {
                back.addQueryParameter("state", q.s("state"));
            }
            return new MockResponse().setResponseCode(302).setHeader("Location", back.build().toString());
        });
        r.on("POST", "LinkedIn/oauth/v2/accessToken", q -> {
            JsonObject app = app(s, q);
            JsonObject code = s.t("linkedInCodes").remove(q.need("code"));
            if (!"authorization_code".equals(q.s("grant_type")) || !J.str(app, "ClientSecret").equals(q.s("client_secret"))
                    || code == null || !J.str(app, "ClientId").equals(J.str(code, "ClientId"))
                    || s.now() > (long) J.num(code, "Expires")) {
                throw new Fail(400, J.o("error", "invalid_request", "error_description", "Unknown or expired code"));
            }
            String token = s.newId().replace("-", "");
            s.t("linkedInTokens").put(token, J.o("MemberId", J.str(code, "MemberId"), "Expires", s.now() + TOKEN_TTL * 1000));
            return J.o("access_token", token, "expires_in", TOKEN_TTL);
        });
        r.on("GET", "LinkedIn/v2/me", q -> {
            JsonObject m = member(s, q);
            return J.o("id", J.str(m, "Id"), "localizedFirstName", J.str(m, "FirstName"),
                    "localizedLastName", J.str(m, "LastName"));
        });
        r.on("GET", "LinkedIn/v2/emailAddress", q -> {
            JsonObject m = member(s, q);
            JsonArray elements = new JsonArray();
            elements.add(J.o("handle", "urn:li:emailAddress:" + J.str(m, "Id"), "handle~", J.o("emailAddress", J.str(m, "Email"))));
            return J.o("elements", elements);
        });
    }

    /** The app registered under the request's client_id; its redirect must be the registered one. */
    static JsonObject app(State s, Req q) {
        for (JsonElement e : J.arr(J.obj(s.seed, "LinkedIn"), "Apps")) {
            JsonObject a = e.getAsJsonObject();
            if (J.str(a, "ClientId").equals(q.s("client_id")) && J.str(a, "RedirectUri").equals(q.s("redirect_uri"))) return a;
        }
        throw new Fail(401, J.o("error", "invalid_client", "error_description", "Unknown client or redirect"));
    }

    static JsonObject find(State s, String key, String value) {
        for (JsonElement e : J.arr(J.obj(s.seed, "LinkedIn"), "Members")) {
            if (value != null && value.equalsIgnoreCase(J.str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The member whose live access token the request carries (query or bearer header); 401 otherwise. */
    static JsonObject member(State s, Req q) {
        String auth = q.header("Authorization");
        String token = q.s("oauth2_access_token") != null ? q.s("oauth2_access_token")
                : auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        JsonObject t = token == null ? null : s.get("linkedInTokens", token);
        if (t == null || s.now() > (long) J.num(t, "Expires")) {
            throw new Fail(401, J.o("status", 401, "serviceErrorCode", 65600, "message", "Invalid access token"));
        }
        return find(s, "Id", J.str(t, "MemberId"));
    }

    /** LinkedIn's sign-in page; its form posts back to the page's own address (client, redirect and state in the query). */
    static MockResponse page(String error) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(
                "<html><body><h1>Sign in to LinkedIn</h1>" + error + "<form method=\"post\">"
                + "<input type=\"email\" name=\"session_key\"/><input type=\"password\" name=\"session_password\"/>"
                + "<button type=\"submit\">Sign in</button></form></body></html>");
    }
}
