/* Stand-in for the QuadaRix indoor-maps SDK's GatewayResolver (not served): asks the QuadaRix API for the solution's gateway (backend URLs and session), fastest URL first; the listener gets null when there is none.
   The API is the app's backend setting (string backend_url, on 127.0.0.1) + "QuadaRix/", not the vendor's host. */
package com.quadarix.mapssdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class GatewayResolver {
    private final OnResultListener<MPGateway> listener;
    private final Context context;

    public GatewayResolver(OnResultListener<MPGateway> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void resolve() {
        String api = context.getString(context.getResources().getIdentifier("backend_url", "string", context.getPackageName())) + "QuadaRix/";
        SdkRequest request = new SdkRequest.Builder(api + QuadaRix.getSafeApiKey() + "/api/gateway").build();
        UrlClient.load(request, new PingCallback(this, listener));
    }

    private void onResponse(OnResultListener<MPGateway> listener, String response, int responseCode) {
        MPGateway gateway = null;
        if (responseCode == 200 && response != null) {
            try {
                gateway = new Gson().fromJson(response, MPGateway.class);
            } catch (JsonParseException e) {
                dbglog.LogW(MPGateway.TAG, "Unreadable gateway: " + e.getMessage());
            }
        }
        if (gateway == null || gateway.backendUrls == null || gateway.backendUrls.length == 0) {
            listener.onResult(gateway);
            return;
        }
        MPGateway resolved = gateway;
        BackendSelector.sortUrls(resolved, error -> listener.onResult(resolved));
    }

    @SuppressWarnings("unchecked")
    public static void handleResponse(GatewayResolver resolver, OnResultListener listener, SdkRequest request,
                                                               String response, int responseCode, String lastModified) {
        resolver.onResponse(listener, response, responseCode);
    }
}
