/*
 * Adapts several asynchronous callback interfaces to static handlers. Each constructor stores a
 * target, an argument and a kind, and each callback method casts them back and forwards them.
 * onPingResult always goes to BackendSelector's ping recording. onResultReady sends kind 3 to
 * handleResultIfActive and any other kind to handleSolutionSynced. onResult sends kind 1 to
 * LogManager and any other kind to GatewayResolver. An instance therefore only works through the
 * interface its constructor matches; other calls fail on the casts.
 */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * kind records which constructor built the callback: 0 for a ping candidate, 1 for a log manager,
 * 2 for a gateway resolver, 3 and 4 for QuadaRix.
 */
final public class PingCallback implements PingResultListener, UriLoaderListener, OnResultReadyListener {

    public final int kind;
    public final Object target;
    public final Object argument;

    public PingCallback(final PingCandidate pingCandidate, final OnResultReadyListener onResultReadyListener) {

        kind = 0;
        target = pingCandidate;
        argument = onResultReadyListener;

    }

    public PingCallback(final LogManager logManager, final LogPackage logPackage) {

        kind = 1;
        target = logManager;
        argument = logPackage;

    }

    public PingCallback(final GatewayResolver gatewayResolver, final OnResultListener onResultListener) {

        kind = 2;
        target = gatewayResolver;
        argument = onResultListener;

    }

    public PingCallback(final QuadaRix quadarix, final OnResultReadyListener onResultReadyListener) {

        kind = 3;
        target = quadarix;
        argument = onResultReadyListener;

    }

    public PingCallback(final QuadaRix quadarix, final Venue venue) {

        kind = 4;
        target = quadarix;
        argument = venue;

    }

    @Override
    public void onPingResult(int i) {

        // The int result is the time added to the candidate's running total before the next ping.
        BackendSelector.forwardRecordPing((PingCandidate)target, (OnResultReadyListener)argument, i);

    }

    @Override
    public void onResultReady(MIError miError) {

        switch (kind) {

            case 3: QuadaRix.handleResultIfActive((QuadaRix)target, (OnResultReadyListener)argument, miError);
                break;

            default: QuadaRix.handleSolutionSynced((QuadaRix)target, (Venue)argument, miError);
                break;

        }

    }

    @Override
    public void onResult(SdkRequest sdkRequest, String s, int i, String s1) {

        switch (kind) {

            case 1: LogManager.handlePackageUploaded((LogManager)target, (LogPackage)argument, sdkRequest, s, i, s1);
                break;

            default: GatewayResolver.handleResponse((GatewayResolver)target, (OnResultListener)argument, sdkRequest, s, i, s1);
                break;

        }

    }

}
