/*
 * Collects LogEntry objects into a current LogPackage for the session started by init, and posts
 * each package as JSON once it is full or old enough. Packages whose upload fails are written
 * through AssetStore into a per-API-key logs directory. uploadPendingPackages re-sends them at
 * init when matching files exist and again in finishPackage. Entries logged before init or after
 * finishPackage are dropped, because currentPackage is null then. A LoggingConfig that is null or
 * has logging disabled makes these paths purge the stored files instead of sending.
 */
package com.quadarix.mapssdk;

import android.content.Context;

import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class LogManager
{
    private static final String TAG = "ap";

    private static LogManager instance;

    private LogManager()
    {
    }

    public static LogManager getInstance()
    {
        if (instance == null)
            instance = new LogManager();

        return instance;
    }

    private SessionData session;
    private LogPackage currentPackage;
    private String uploadUrl = null;
    /**
     * Packages handed to sendPackage that have neither been settled by a final status nor written
     * to disk; finishPackage persists whatever remains.
     */
    private List<LogPackage> pendingPackages = new ArrayList<>();
    private LoggingConfig loggingConfig = new LoggingConfig();

    /**
     * Deletes every file in the current API key's log directory, and does nothing when AssetStore
     * is not initialized or the key is empty.
     */
    private static void purgeLogs()
    {
        if(!AssetStore.isInitialized())
        {
            return;
        }

        if (QuadaRix.getAPIKey().isEmpty())
        {
            dbglog.LogW(TAG, "API key is not set - cannot remove logs");
            return;
        }

        AssetStore.getInstance();
        for(File f: AssetStore.getDirectory(getLogDirectory()).listFiles())
        {
            AssetStore.getInstance();
            AssetStore.deleteFile(f.getName(), getLogDirectory());
        }
    }

    /**
     * Reads each stored file as a LogPackage, deleting any file that is not valid JSON along the
     * way, and returns true at the first package stamped with the current API key.
     */
    private static boolean hasOldLogsForKey()
    {
        if(!AssetStore.isInitialized())
        {
            return false;
        }

        if (QuadaRix.getAPIKey().isEmpty())
        {
            dbglog.LogW(TAG, "API key is not set - cannot find old logs");
            return false;
        }

        AssetStore.getInstance();
        for(File f: AssetStore.getDirectory(getLogDirectory()).listFiles())
        {
            LogPackage logPackage;
            try
            {
                AssetStore.getInstance();
                logPackage = AssetStore.readObject(f.getName(), getLogDirectory(), LogPackage.class);
            }
            catch (JsonSyntaxException e)
            {
                // Got invalid json. Purge it
                AssetStore.getInstance();
                AssetStore.deleteFile(f.getName(), getLogDirectory());
                continue;
            }

            if (logPackage != null && logPackage.apiKey.equals(QuadaRix.getAPIKey()))
            {
                return true;
            }
        }
        return false;
    }

    private void uploadPendingPackages()
    {
        if(!AssetStore.isInitialized())
        {
            dbglog.LogW(TAG, "FileManager is not initialized - skipping upload");
            return;
        }

        if(loggingConfig == null || !loggingConfig.eventLoggingEnabled)
        {
            dbglog.LogW(TAG, "Logging is not enabled, purging logs");
            purgeLogs();
            return;
        }

        // init leaves uploadUrl empty when there is no API key, so nothing is sent in that case.
        if(uploadUrl == null || uploadUrl.isEmpty())
            return;

        if (QuadaRix.getAPIKey().isEmpty())
        {
            dbglog.LogW(TAG, "API key is not set - skipping upload");
            return;
        }

        AssetStore.getInstance();
        for(File f: AssetStore.getDirectory(getLogDirectory()).listFiles())
        {
            AssetStore.getInstance();
            LogPackage log = AssetStore.readObject(f.getName(), getLogDirectory(), LogPackage.class);
            if(log == null){
                continue;
            }

            SdkRequest.Builder builder = new SdkRequest.Builder(uploadUrl);
            builder.setMethod(SdkRequest.HttpMethod.POST);
            builder.setContentType(SdkRequest.ContentType.JSON);
            builder.setBody(log.toJson2());
            SdkRequest request = builder.build();
            // Each file gets its own callback bound to that File, so onOldPackageUploaded can
            // delete exactly the package that succeeded.
            UrlClient.load(request, new LogUploadCallback(this, f));
        }
    }

    private void sendPackage(final LogPackage logPackage)
    {
        if(loggingConfig == null || !loggingConfig.eventLoggingEnabled)
        {
            purgeLogs();
            return;
        }

        if(uploadUrl == null || uploadUrl.isEmpty()) return;

        SdkRequest.Builder builder = new SdkRequest.Builder(uploadUrl);
        builder.setMethod(SdkRequest.HttpMethod.POST);
        builder.setContentType(SdkRequest.ContentType.JSON);
        builder.setBody(logPackage.toJson2());
        SdkRequest request = builder.build();
        // The lambda captures logPackage so the response is matched to the package that was sent.
        UrlClient.load(request, (SdkRequest req, String resp, int statusCode, String errorMsg) -> onPackageUploaded(logPackage, req, resp, statusCode, errorMsg));
    }


    public void logEntry(final LogEntry entry)
    {
        if(currentPackage == null)
            return;

        currentPackage.addEntry(entry);

        // The package is queued in pendingPackages before sending so it can still be persisted if
        // the upload fails; its replacement keeps the same session.
        if (currentPackage.shouldFlush())
        {
            currentPackage.packageEnd = System.currentTimeMillis();
            pendingPackages.add(currentPackage);
            sendPackage(currentPackage);
            currentPackage = new LogPackage(session, QuadaRix.getAPIKey());
        }
    }

    /**
     * Statuses 200, 403, 412 and 451 settle the package and drop it from the queue, and the three
     * refusals also purge stored logs. Any other status writes the package to disk and dequeues it
     * only once the file exists; otherwise it stays queued for finishPackage.
     */
    private void onPackageUploaded(final LogPackage logPackage, SdkRequest req, String resp, int statusCode, String errorMsg)
    {
        // packages that were accepted or rejected for good are dropped
        boolean remove = statusCode == 200 ||
                statusCode == 403 ||
                statusCode == 412 ||
                statusCode == 451;
        if(remove)
        {
            pendingPackages.remove(logPackage);
            if(statusCode != 200)
                purgeLogs();
            return;
        }

        if(!AssetStore.isInitialized())
        {
            dbglog.LogW(TAG, "FileManager is not initialized - skipping persisting");
            return;
        }

        if(loggingConfig == null || !loggingConfig.eventLoggingEnabled)
        {
            return;
        }

        if (QuadaRix.getAPIKey().isEmpty())
        {
            dbglog.LogW(TAG, "API key is not set - skipping persisting");
            return;
        }

        // persist packages
        AssetStore.getInstance();
        // The file name is the package's sessionId, which LogPackage sets to its creation time in
        // milliseconds.
        File file = AssetStore.writeObject(logPackage.sessionId, getLogDirectory(), logPackage);
        if(file != null && file.exists())
            pendingPackages.remove(logPackage);
    }

    void onOldPackageUploaded(File f, SdkRequest req, String resp, int statusCode, String errorMsg)
    {
        // 403 purges all logs, 200 deletes the uploaded package, anything else keeps it
        switch (statusCode)
        {
            case 403:
                purgeLogs();
                break;
            case 200:
                AssetStore.getInstance();
                AssetStore.deleteFile(f.getName(), getLogDirectory());   // delete uploaded package
                break;
            // A kept file is sent again by the next uploadPendingPackages run.
            default:
        }
    }


    /**
     * For an API key abc this gives abc/logs on a system whose separator is /.
     */
    private static String getLogDirectory()
    {
        return QuadaRix.getAPIKey() + File.separator + "logs";
    }

    /**
     * A null context is ignored and leaves any earlier session in place. Otherwise a fresh session
     * with a random UUID and a first package are created, and leftover files for this key are then
     * uploaded.
     */
    public void init(Context context)
    {
        if(context == null)
        {
            return;
        }

        session = new SessionData(context);
        session.startTime = TimeUtils.currentTime();
        session.sessionId = UUID.randomUUID().toString();
        currentPackage = new LogPackage(session, QuadaRix.getAPIKey());

        String apiKey = QuadaRix.getAPIKey();
        if (!apiKey.isEmpty())
        {
            uploadUrl = "https://api.quadarix.com/" + apiKey + "/api/logPackage";
        }
        else
        {
            uploadUrl = apiKey;
        }

        // Upload log packages left over from earlier sessions for this API key
        if (hasOldLogsForKey())
        {
            uploadPendingPackages();
        }
    }

    /**
     * Stamps the session end, queues the current package, writes every queued package to disk and
     * uploads all stored files. It then clears currentPackage, so later entries are dropped until
     * init runs again.
     */
    public void finishPackage()
    {
        if (currentPackage != null)
        {
            currentPackage.sessionData.endTime = TimeUtils.currentTime();
        }

        // Added only when there is a current package; the save loop skips null entries.
        if (currentPackage != null)
            pendingPackages.add(currentPackage);

        if(!AssetStore.isInitialized())
        {
            dbglog.LogW(TAG, "FileManager is not initialized - skipping persisting");
        }
        else if(loggingConfig != null && loggingConfig.eventLoggingEnabled)
        {
            if (QuadaRix.getAPIKey().isEmpty())
            {
                dbglog.LogW(TAG, "API key is not set - skipping persisting");
            }
            else
            {
                int total = pendingPackages.size();
                int saved = 0;
                for(LogPackage logPackage : pendingPackages)
                {
                    if (logPackage == null) continue;

                    AssetStore.getInstance();
                    File file = AssetStore.writeObject(logPackage.sessionId, getLogDirectory(), logPackage);
                    if(file != null && file.exists())
                    {
                        saved++;
                    }
                }
                // The queue is emptied only when every write succeeded; otherwise all queued
                // packages stay in memory, including those already written.
                if(saved == total)
                    pendingPackages.clear();
            }
        }

        uploadPendingPackages();

        currentPackage = null;
    }

    /**
     * The new config is stored before any check, so later sends and uploads see it; null counts as
     * logging disabled and triggers an immediate purge.
     */
    public void setLoggingConfig(LoggingConfig config)
    {
        loggingConfig = config;

        if(config == null)
        {
            dbglog.LogW(TAG, "New LoggingConfig is null - assuming logging not allowed");
            purgeLogs();
            return;
        }

        if(!loggingConfig.eventLoggingEnabled)
        {
            dbglog.LogW(TAG, "New LoggingConfig does not allow logging, purging logs");
            purgeLogs();
            return;
        }
    }

    public boolean hasCurrentPackage()
    {
        return currentPackage != null;
    }

    /**
     * Joins the filter and query strings as filter,query when both are non-empty, uses the filter
     * alone when only it is set, and otherwise falls back to query.toString(). For filter a and
     * query b the result is a,b. Neither argument may be null.
     */
    public static String buildQueryString(MPQuery query, MPFilter filter)
    {
        StringBuilder qrystr = new StringBuilder();
        String qry = query.getQueryString();
        String flt = filter.getFilterString();

        if(flt.length() != 0 && qry.length() != 0){
            qrystr.append(flt);
            qrystr.append(",");
            qrystr.append(qry);
        }else if(flt.length() != 0){
            qrystr.append(flt);
        }else{
            qrystr.append(query.toString());
        }
        return qrystr.toString();
    }

    // Entry point of the SDK's compiled lambda class PingCallback
    static void handlePackageUploaded(LogManager logManager, LogPackage logPackage, SdkRequest req, String resp, int statusCode, String errorMsg)
    {
        logManager.onPackageUploaded(logPackage, req, resp, statusCode, errorMsg);
    }
}
