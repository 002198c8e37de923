package com.onesignal;

import ag.app.android.Handler.Handler;
import ag.app.android.Model.WebSocket.RequestWebMessage;

import android.view.View;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * As a view binding, mFirebaseAnalyticsInstance is the root view and appContext its one child
 * view (both may be the same view). Built from a websocket text, it is the handler for the
 * request messages and posts the parsed RequestWebMessage.
 */
public class TrackFirebaseAnalytics implements Handler {
    public final Object mFirebaseAnalyticsInstance;
    public final Object appContext;

    public TrackFirebaseAnalytics(View mFirebaseAnalyticsInstance, View appContext) {
        this.mFirebaseAnalyticsInstance = mFirebaseAnalyticsInstance;
        this.appContext = appContext;
    }

    /**
     * Malformed JSON throws from Gson here.
     */
    public TrackFirebaseAnalytics(String text) {
        Gson gson = new Gson();
        this.appContext = gson;
        this.mFirebaseAnalyticsInstance = gson.fromJson(text, RequestWebMessage.class);
    }

    public View getRoot() {
        return (View) mFirebaseAnalyticsInstance;
    }

    @Override
    public void handleMessage() {
        EventBus.getDefault().post((RequestWebMessage) mFirebaseAnalyticsInstance);
    }
}
