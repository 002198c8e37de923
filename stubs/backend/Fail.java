/* Part of the backend stand-in (see Backend): an error answer with the status and body the app's callbacks read. */
package backend;

import com.google.gson.JsonObject;

final class Fail extends RuntimeException {
    final int status;
    final JsonObject body;

    Fail(int status, JsonObject body) {
        super(body.toString());
        this.status = status;
        this.body = body;
    }

    /** Plain HTTP error: ApiCallback.onError gets the status as ApiError.code. */
    static Fail of(int status, String description) {
        return new Fail(status, J.o("Code", status, "Description", description, "Message", description));
    }

    /** 520: ApiCallback.onCustomServerError gets a ServerErrorResponse with this description. */
    static Fail server(String type, String description) {
        return new Fail(520, J.o("Code", 520, "Type", type, "Title", type, "ReasonCode", type, "Description", description,
                "Message", description));
    }

    /** 429: ApiCallback posts a CooldownMessage with TimeOutSeconds. */
    static Fail cooldown(long seconds) {
        return new Fail(429, J.o("Code", 429, "TimeOutSeconds", seconds,
                "Description", "Too many failed tries, wait " + seconds + " seconds", "Message", "Cooldown"));
    }

    static Fail notFound(String what) {
        return of(404, what + " not found");
    }

    static Fail bad(String description) {
        return of(400, description);
    }
}
