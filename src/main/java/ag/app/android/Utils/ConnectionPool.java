package ag.app.android.Utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

import java.io.File;
import java.math.BigInteger;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.agreement.ECDHCBasicAgreement;

/**
 * Holds one object in delegate, and what it does depends on that object: a key agreement (built
 * from algorithm 17, EC Diffie-Hellman with cofactor), an analytics event logger (built from an
 * AnalyticsConnector), a binding of a single LinearLayout, or a context's files directory.
 */
public class ConnectionPool implements BasicAgreement, AnalyticsEventLogger {
    public final Object delegate;

    /**
     * Only 17 is known; it gives EC Diffie-Hellman with cofactor multiplication.
     */
    public ConnectionPool(int algorithm) {
        if (algorithm != 17) {
            throw new IllegalArgumentException("Unknown agreement " + algorithm);
        }
        this.delegate = new ECDHCBasicAgreement();
    }

    public ConnectionPool(AnalyticsConnector delegate) {
        this.delegate = delegate;
    }

    public ConnectionPool(LinearLayout delegate) {
        this.delegate = delegate;
    }

    public ConnectionPool(Context delegate) {
        this.delegate = delegate;
    }

    @Override
    public void init(CipherParameters privateKey) {
        ((BasicAgreement) delegate).init(privateKey);
    }

    @Override
    public int getFieldSize() {
        return ((BasicAgreement) delegate).getFieldSize();
    }

    @Override
    public BigInteger calculateAgreement(CipherParameters publicKey) {
        return ((BasicAgreement) delegate).calculateAgreement(publicKey);
    }

    /**
     * Logs the event to analytics under the "clx" (Crashlytics) origin.
     */
    @Override
    public void logEvent(String name, Bundle params) {
        ((AnalyticsConnector) delegate).logEvent("clx", name, params);
    }

    public File getFilesDir() {
        return ((Context) delegate).getFilesDir();
    }
}
