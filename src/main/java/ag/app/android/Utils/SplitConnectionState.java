package ag.app.android.Utils;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.novoda.merlin.MerlinRequest;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * State of a Play services connection made of two halves, which a MerlinRequest built on it
 * updates: zaj and zak hold the results of the halves, zal whether a suspension is pending, and
 * zam guards them. zad hears about the connection, zab gets the suspension passed on.
 */
public class SplitConnectionState {
    public final Lock zam = new ReentrantLock();
    public ConnectionResult zaj;
    public ConnectionResult zak;
    public boolean zal;
    public final MerlinRequest zab;
    public final GoogleApiClient.ConnectionCallbacks zad;

    public SplitConnectionState(MerlinRequest zab, GoogleApiClient.ConnectionCallbacks zad) {
        this.zab = zab;
        this.zad = zad;
    }

    /**
     * Once both halves have a result and both succeeded, zad is told the connection is up. Called
     * with zam held.
     */
    public static void zap(SplitConnectionState connection) {
        if (connection.zaj == null || connection.zak == null) {
            return;
        }
        if (connection.zaj.isSuccess() && connection.zak.isSuccess()) {
            connection.zad.onConnected((Bundle) null);
        }
    }
}
