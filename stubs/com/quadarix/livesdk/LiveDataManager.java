/* Stand-in for the QuadaRix live data SDK's LiveDataManager (renamed vendor SDK, not served). No live data service is
   reachable: it keeps the subscribed topics, reports no active domain types, and never receives an update. */
package com.quadarix.livesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class LiveDataManager {
    private static LiveDataManager instance;

    private final Set<MPLiveTopic> subscribed = new LinkedHashSet<>();
    private OnReceivedLiveUpdateListener updateListener;
    private boolean inForeground;

    private LiveDataManager() {
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) instance = new LiveDataManager();
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized LiveDataManager getInstance() {
        if (instance == null) throw new IllegalStateException("LiveDataManager is not initialized");
        return instance;
    }

    /** The posted reconnect after a state change; there is no connection to renew. */
    public static void reconnectAfterStateChange(LiveDataManager manager) {
    }

    public void onApplicationStateChanged(boolean inForeground) {
        this.inForeground = inForeground;
    }

    /** The listener hears the active live data, which has no domain types, on the main thread. */
    public void getActiveLiveData(OnActiveLiveDataReadyListener listener) {
        ActiveLiveDataModel model = new ActiveLiveDataModel(Collections.<String>emptyList());
        new Handler(Looper.getMainLooper()).post(() -> listener.onActiveLiveDataReady(model));
    }

    public void setOnReceivedLiveUpdateListener(OnReceivedLiveUpdateListener listener) {
        updateListener = listener;
    }

    public synchronized void subscribeTopics(List<MPLiveTopic> topics) {
        subscribed.addAll(topics);
    }

    public synchronized void unsubscribeTopic(MPLiveTopic topic) {
        subscribed.remove(topic);
    }

    public interface OnActiveLiveDataReadyListener {
        void onActiveLiveDataReady(ActiveLiveDataModel model);
    }

    public interface OnReceivedLiveUpdateListener {
        void onReceivedLiveUpdate(MPLiveTopic topic, LiveUpdate update);
    }
}
