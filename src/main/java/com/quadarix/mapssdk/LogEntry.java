/*
 * One event record for a LogPackage, serialized by Gson with the event under the key "name", a log
 * type that defaults to LOG_EVENT and a date taken when the entry is built. Entries come only from
 * create, and putParameter returns the entry so parameters can be chained.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

final class LogEntry
{
    @SerializedName("parameters")
    private HashMap<String, String> parameters = new HashMap();

    @SerializedName("logType")
    private EventType logType = EventType.LOG_EVENT;

    @SerializedName("domain")
    private LogDomain domain;

    @SerializedName("name")
    private Event event;

    @SerializedName("date")
    private String date;

    private LogEntry()
    {
        date = TimeUtils.currentDate();
    }

    public LogEntry putParameter(String name, String value)
    {
        parameters.put(name, value);
        return this;
    }

    public static LogEntry create(LogDomain domain, Event event)
    {
        LogEntry entry = new LogEntry();

        entry.event = event;
        entry.domain = domain;

        return entry;
    }
}
