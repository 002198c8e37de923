/*
 * A batch of LogEntry objects plus session data that Gson serializes whole, both as the upload
 * body and as the stored file content. sessionId is the creation time in milliseconds, which
 * LogManager uses as the file name.
 */
package com.quadarix.mapssdk;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class LogPackage
{
    /**
     * The initial capacity matches the 2000-entry flush threshold.
     */
    @SerializedName("entries")
    private List<LogEntry> entries = new ArrayList<>(2000);

    @SerializedName("sessionData")
    public SessionData sessionData;

    @SerializedName("packageStart")
    private long packageStart;

    @SerializedName("packageEnd")
    public long packageEnd;

    @SerializedName("sessionId")
    public String sessionId;

    @SerializedName("apiKey")
    public String apiKey;

    public LogPackage(SessionData sessionData, String apiKey)
    {
        this.sessionData = sessionData;
        sessionId = String.valueOf(System.currentTimeMillis());
        packageStart = System.currentTimeMillis();
        this.apiKey = apiKey;
    }

    public void addEntry(LogEntry entry)
    {
        this.entries.add(entry);
    }

    public boolean shouldFlush()
    {
        // Flush after 2000 entries or one minute
        long millisSinceFlush = System.currentTimeMillis() - packageStart;
        // For example, a package started 60000 ms ago flushes even with a single entry.
        return entries.size() >= 2000 || millisSinceFlush >= 60000L;
    }

    public String toJson2()
    {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
