/*
 * Ranks the gateway's backend URLs by measured ping time. sortUrls starts one ping chain per URL.
 * Each result comes back through PingCallback to recordPing, which adds the time and pings again.
 * A finished chain reaches onPingCollected through SortResultCallback. All chains share one list,
 * and the call that fills it sorts the list, writes the ordered URLs back into gateway.backendUrls
 * and notifies the caller's listener with a null error.
 */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.util.ArrayList;
import java.util.Collections;

final class BackendSelector {
    private static void onPingCollected(final ArrayList out, final PingCandidate candidate, final int expectedCount, final MPGateway gateway, final OnResultReadyListener listener, MIError error) {
        out.add(candidate);
        // Only the call that completes the list sorts and notifies. Totals of 120, 45 and 80 give
        // the order 45, 80, 120. Collections.sort is stable, so equal totals keep their arrival
        // order.
        if(out.size() == expectedCount) {
            Collections.sort(out, (a, b) -> {
                return ((PingCandidate) a).compareByPing((PingCandidate) b);
            });
            String[] urls = new String[out.size()];
            for(int i = 0; i < out.size(); ++i) {
                PingCandidate bp = (PingCandidate) out.get(i);
                urls[i] = bp.url;
            }
            gateway.backendUrls = urls;
            if (dbglog.isDeveloperMode()) {
                dbglog.LogI("BackendSelector", "Finished sorting urls");
            }
            listener.onResultReady(null);
        }
    }

    private static void recordPing(PingCandidate candidate, OnResultReadyListener listener, int pingTime) {
        candidate.totalPingMs += pingTime;
        candidate.attempts += 1;
        pingNext(candidate, listener);
    }

    private static void pingNext(PingCandidate candidate, OnResultReadyListener listener) {
        // attempts rises by one per result, so pings run at attempts 0 to 3, four per URL, and the
        // fifth call ends the chain by reporting to its listener.
        if (candidate.attempts > 3) {
            listener.onResultReady(null);
            return;
        }
        UrlClient.ping(candidate.url, new PingCallback(candidate, listener));
    }

    public static void sortUrls(MPGateway gateway, OnResultReadyListener listener) {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogI("BackendSelector", "Sorting MPGateway urls");
        }

        // With no URLs no chain starts and the listener is never called.
        final int expectedUrlCount = gateway.backendUrls.length;
        ArrayList<PingCandidate> out = new ArrayList<>(expectedUrlCount);
        for(String url : gateway.backendUrls) {
            PingCandidate candidate = new PingCandidate(url);
            pingNext(candidate, new SortResultCallback(out, candidate, expectedUrlCount, gateway, listener));
        }
    }

    public static void forwardPingCollected(ArrayList out, PingCandidate candidate, int expectedCount, MPGateway gateway, OnResultReadyListener listener, MIError error) {
        onPingCollected(out, candidate, expectedCount, gateway, listener, error);
    }

    public static void forwardRecordPing(PingCandidate candidate, OnResultReadyListener listener, int pingTime) {
        recordPing(candidate, listener, pingTime);
    }
}
