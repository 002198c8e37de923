/*
 * Builds authenticated JSON web-service calls for the lock library's task subclasses. Each
 * constructor wraps a WebServiceTask aimed at TESALockLib.getBaseUrl(), with or without the
 * "TESA/ws/" segment, and a 20-second timeout. doInBackground hands its arguments to
 * performRequest, which subclasses override to build bodies or handle results around a call to
 * this one. isSuccessful then judges the JSONObject that the wrapped task returns.
 */
package com.solravex.tesalocklibrary;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebServiceTask extends AsyncTask {
    /**
     * Holds the URL, method and encoded credentials; every request from this task goes through it.
     */
    public final WebServiceTask webService;

    public BaseWebServiceTask(String path) {
        // Without a method argument the wrapped task defaults to POST; 20 * 1000 gives a 20000 ms
        // connect and read timeout.
        this.webService = new WebServiceTask(TESALockLib.getBaseUrl()+ "TESA/ws/",
                path,
                20 * 1000,
                "YOUR_API_USERNAME",
                "YOUR_API_PASSWORD");
    }

    public BaseWebServiceTask(String path, WebServiceTask.HttpMethod method) {
        this.webService = new WebServiceTask(TESALockLib.getBaseUrl()+ "TESA/ws/",
                path,
                20 * 1000,
                "YOUR_API_USERNAME",
                "YOUR_API_PASSWORD",
                method);
    }

    public BaseWebServiceTask(String path, WebServiceTask.HttpMethod method, boolean overrideSecondPath) {
        // True drops the "TESA/ws/" segment, so the path is appended straight to the base URL.
        if (overrideSecondPath) {
            this.webService = new WebServiceTask(TESALockLib.getBaseUrl(),
                    path,
                    20 * 1000,
                    "YOUR_API_USERNAME",
                    "YOUR_API_PASSWORD",
                    method);
        } else {
            this.webService = new WebServiceTask(TESALockLib.getBaseUrl()+ "TESA/ws/",
                    path,
                    20 * 1000,
                    "YOUR_API_USERNAME",
                    "YOUR_API_PASSWORD",
                    method);
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Runs on the AsyncTask worker thread, so any overriding performRequest also runs there.
        return performRequest((JSONObject[]) objects);
    }

    public JSONObject performRequest(JSONObject... jsonObjects) {
        return webService.performRequest(jsonObjects);
    }

    public boolean isSuccessful(JSONObject result) {
        try {
            // Success needs HTTP 200 and a "result" field whose text is not RESULT_ERROR; a
            // missing responseCode throws and falls through to false.
            if (result.getInt("responseCode") == 200) {
                if (result.has("result") && !result.getString("result").equals("RESULT_ERROR")) {
                    //success result
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
