/*
 * Downloads the plan for a username with a GET made directly under the base URL. An array reply is
 * unwrapped to its first element, and its hex "Plan" string is decoded into bytes for the
 * callback. A class-wide counter and the shared running flag let other code see whether any
 * download is in flight.
 */
package com.solravex.tesalocklibrary;

import com.bratevio.bluetoothlowenergy.hexUtil.HexManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanDownloadTask extends BaseWebServiceTask {

    /**
     * True while at least one performRequest call, on any instance, is between its start and its
     * end.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    private static int activeDownloads = 0;
    public PlanCallback callback;

    public PlanDownloadTask(String username) {
        super("plan/" + username, WebServiceTask.HttpMethod.GET, true);
    }

    @Override
    public final JSONObject performRequest(JSONObject... params) {
        synchronized (PlanDownloadTask.class) {
            activeDownloads++;
            running.set(true);
        }
        JSONObject result = super.performRequest(params);
        // WebServiceTask stores a top-level JSON array under the empty key, so this detects an
        // array reply.
        if (result.has("")) {
            // the response was an array; use its first element
            try {
                JSONArray array = result.getJSONArray("");
                // An empty array throws here; the wrapper stays, and the missing Plan field below
                // then leads to onPlanError.
                result = array.getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        boolean success = true;
        try {
            String planHex = result.getString("Plan");

            byte[] hexBytes = HexManager.hexStringToByteArray(planHex);
            if (callback != null) {
                callback.onPlanReceived(hexBytes);
            }
        } catch (JSONException e) {
            success = false;
            e.printStackTrace();
        }
        // onPlanError fires only when Plan is absent or unreadable, so it never follows
        // onPlanReceived.
        if (!success && callback != null) {
            callback.onPlanError();
        }
        synchronized (PlanDownloadTask.class) {
            // Example: two overlapping downloads raise the counter to 2; the flag clears only when
            // the second finishes and the counter returns to 0.
            if (--activeDownloads == 0) {
                running.set(false);
            }
        }
        return result;
    }

    public interface PlanCallback {
        void onPlanReceived(byte[] data);

        void onPlanError();
    }
}
