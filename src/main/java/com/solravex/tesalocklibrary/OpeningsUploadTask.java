/*
 * Uploads stored lock-opening reports. Each SiteOpeningReport becomes a JSON object holding the
 * site id, a formatted timestamp and the hex-encoded response data. The whole batch goes in one
 * POST made directly under the base URL. The optional callback learns whether the server answered
 * 201 before the result is returned.
 */
package com.solravex.tesalocklibrary;

import com.bratevio.bluetoothlowenergy.hexUtil.HexManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OpeningsUploadTask extends BaseWebServiceTask {
    public final ArrayList<SiteOpeningReport> openings;

    public OpeningsCallback callback;

    public OpeningsUploadTask(ArrayList<SiteOpeningReport> openings) {
        // With one report or none the path is "openings" and WebServiceTask sends a single object;
        // with two or more it adds "?multiple=true" and sends a JSON array.
        super(openings.size() <= 1 ? "openings" : "openings?multiple=true", WebServiceTask.HttpMethod.POST, true);

        this.openings = openings;
    }

    @Override
    public final JSONObject performRequest(JSONObject... params) {
        // The incoming params are ignored; the body is built only from the reports list.
        JSONObject[] parameters = new JSONObject[openings.size()];

        for (int i = 0; i < openings.size(); i++) {
            SiteOpeningReport report = openings.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("SiteID", report.siteId);
                String timestamp;
                // the shared date format is not thread-safe
                synchronized (SiteOpeningReport.dateFormat) {
                    timestamp = SiteOpeningReport.dateFormat.format(report.timestamp);
                }
                jsonObject.put("Timestamp", timestamp);
                jsonObject.put("OpeningsData", HexManager.byteArrayToString(report.responseData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If filling a field fails, the slot still gets the partly filled object, so indexes
            // stay aligned with the list.
            parameters[i] = jsonObject;
        }
        JSONObject result = super.performRequest(parameters);
        boolean success = false;
        if (result.has("responseCode")) {
            try {
                // Only 201 counts as success; the 666 failure code and every other status lead to
                // onFailure.
                if (result.getInt("responseCode") == 201) {
                    success = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Callbacks run on the worker thread, inside performRequest.
        if (callback != null) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }

        return result;
    }

    public interface OpeningsCallback {
        void onSuccess();
        void onFailure();
    }
}
