/* Stand-in for the Google data transport CCT backend's LogResponse (transport-backend-cct is not served; not used by the app's own jobs, only reached by a merged helper class): the server's wait hint read from a JSON answer. */
package com.google.android.datatransport.cct.internal;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
    private final long nextRequestWaitMillis;

    private LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /** Reads the "nextRequestWaitMillis" number of the answer; 0 when absent. */
    public static LogResponse fromJson(Reader reader) throws IOException {
        long waitMillis = 0;
        try (JsonReader jsonReader = new JsonReader(reader)) {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if ("nextRequestWaitMillis".equals(jsonReader.nextName())) {
                    waitMillis = jsonReader.nextLong();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        }
        return new LogResponse(waitMillis);
    }

    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }
}
