/*
 * MerlinRequest puts many unrelated interfaces on one object, and each method casts the single
 * shared field request to the type it needs. Which methods work depends on which constructor or
 * init call filled request. A String prefix feeds the log helpers, and an ECPrivateKeyParameters
 * from init feeds the ECDH agreement methods. A SplitConnectionState feeds zaa, zab and zac under
 * its zam lock, a Resources feeds transcode, a NetModule feeds the Gson provider, and the int
 * constructor's map feeds getFloatValue. A method called on an instance built for another role
 * throws ClassCastException, or NullPointerException where request is null.
 */
package com.novoda.merlin;

import ag.app.android.Injection.NetModule;
import ag.app.android.Utils.SplitConnectionState;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.auth_api_phone.zzj;
import com.google.android.gms.internal.auth_api_phone.zzu;
import com.google.android.gms.internal.auth_api_phone.zzv;
import com.google.android.gms.internal.auth_api_phone.zzz;
import com.google.android.gms.measurement.internal.zzei;
import com.google.android.gms.measurement.internal.zzfp;
import com.google.android.gms.measurement.internal.zzfs;
import com.google.android.gms.measurement.internal.zzgn;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.zzbh;
import com.google.android.play.core.assetpacks.zzeo;
import com.google.android.play.core.internal.zzct;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.onesignal.OSSharedPreferencesWrapper;
import com.seldavel.calendarview2.format.DayFormatter;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Provider;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;

public class MerlinRequest extends Object
        implements
        Request,
        Provider, ResourceTranscoder<Bitmap, BitmapDrawable>,
        RemoteCall, zzgn, zzct,
        DayFormatter, BasicAgreement {

    /**
     * This is the one backing object for every role. It is public and init reassigns it, so
     * calling init replaces whatever a constructor stored.
     */
    public Object request;

    public MerlinRequest(SplitConnectionState request) {
        this.request = request;
    }

    public MerlinRequest(zzu request) {
        this.request = request;
    }

    public MerlinRequest(zzct request) {
        this.request = request;
    }

    public MerlinRequest(NetModule request) {
        this.request = request;
    }

    public MerlinRequest(RelativeLayout request) {
        this.request = request;
    }

    public MerlinRequest(Resources request) {
        this.request = request;
    }

    // The type selects what the backing object is: a date formatter, nothing, or a lookup map.
    public MerlinRequest(int type) {
        // Only 12 and 13 are special. Type 7 and every other value both end with an empty HashMap,
        // and their generic types differ only at compile time. The "d" pattern prints the day of
        // month with no padding, so the 5th gives "5".
        if(type == 13) {}
        else if(type == 12)  request = new SimpleDateFormat("d", Locale.getDefault());
        else if(type == 7){
            request = new HashMap<>();
        }
        else {
            request = new HashMap<Object, HashMap<String, float[]>>();
        }
    }

    /**
     * The lookup is two-level, object to a map of name to float[], and returns element n. The
     * result is NaN when the object or name is absent, the array is null, or n is past the end.
     * For example, with {"alpha": [0.5f, 1f]}, n = 1 gives 1.0 and n = 2 gives NaN. n must be
     * non-negative, because a negative index passes the length check.
     */
    public float getFloatValue(Object object, String string, int n) {
        float f = Float.NaN;
        if (!((HashMap) this.request).containsKey(object)) {
            return f;
        }
        HashMap hashMap = (HashMap) ((HashMap) this.request).get(object);
        // A key that is present but mapped to null reaches this null check and yields NaN.
        if (hashMap != null && hashMap.containsKey(string)) {
            float[] arrf = (float[]) hashMap.get(string);
            if (arrf == null) {
                return f;
            }
            if (arrf.length > n) {
                return arrf[n];
            }
        }
        return f;
    }

    public Context zzau() {
        throw null;
    }

    public Clock zzav() {
        throw null;
    }

    public OSSharedPreferencesWrapper zzaw() {
        throw null;
    }

    public zzfp zzaz() {
        throw null;
    }

    public zzei zzay() {
        throw null;
    }

    /**
     * request must come from the zzfs constructor; startSession has the same requirement.
     */
    public void stopSession() {
        ((zzfs) request).zzaz().zzax();
    }

    public void startSession() {
        ((zzfs) request).zzaz().zzg();
    }

    /**
     * The first argument is cast to zzv and used through its BaseGmsClient type. Its service, cast
     * to zzj, receives a new zzz built from the TaskCompletionSource in the second argument.
     */
    @Override
    public void accept(Object object, Object object2) {
        try {
            BaseGmsClient client = (zzv) object;
            TaskCompletionSource source = (TaskCompletionSource) object2;
            ((zzj) client.getService()).zza(new zzz(source));
            return;
        }
        catch (Throwable throwable) {
            // sneakyThrow throws by itself, so its return value is never used. The throw keyword
            // only satisfies the compiler's flow checks.
            throw sneakyThrow(throwable);
        }
    }

    public MerlinRequest(zzfs request) {
        // A null argument fails here with the message "null reference", instead of later inside
        // startSession or stopSession.
        Objects.requireNonNull(request, "null reference");
        this.request = request;

    }

    /**
     * This builds the prefix that every log method puts before its tag. With uid 10123, pid 4567
     * and "Split", request becomes "UID: [10123]  PID: [4567] Split". The capacity of 39 is only a
     * starting size, and the StringBuilder grows past it.
     */
    public MerlinRequest(String string) {
        int uid = android.os.Process.myUid();
        int pid = android.os.Process.myPid();
        String s = new StringBuilder(39).append("UID: [").append(uid).append("]  PID: [").append(pid).append("] ").toString();
        String string2 = String.valueOf(s);
        // Both branches give the same text; an empty suffix only returns a copy of the prefix.
        request = string.length() != 0 ? string2.concat(string) : new String(string2);
    }

    /**
     * string2 is formatted under Locale.US only when arguments are given, so a lone "%" with no
     * arguments passes through untouched. The result is string, then " : ", then the message. For
     * example, prefix "P", message "n=%d" and argument 3 give "P : n=3". A null prefix prints as
     * "null".
     */
    public static String formatLogMessage(String string, String string2, Object ... arrobject) {
        String string3;
        if (arrobject.length > 0) {
            try {
                string2 = String.format(Locale.US, string2, arrobject);
            }
            catch (IllegalFormatException e) {
                String string4 = String.valueOf(string2);
                Log.e("PlayCore", string4.length() != 0 ? "Unable to format ".concat(string4) : new String("Unable to format "), (Throwable)e);
                String string5 = TextUtils.join((CharSequence)", ", arrobject);
                int n = String.valueOf(string2).length();
                int n2 = String.valueOf(string5).length();
                // If formatting fails, the raw message is kept and the arguments are appended in
                // brackets, so "got %d" with "x" becomes "got %d [x]". The capacity n + 3 + n2
                // covers exactly " [" and "]".
                string2 = new StringBuilder(n + 3 + n2).append(string2).append(" [").append(string5).append("]").toString();
            }
        }
        int n = String.valueOf(string).length();
        int n3 = String.valueOf(string2).length();
        string3 = new StringBuilder(n + 3 + n3).append(string).append(" : ").append(string2).toString();
        return string3;
    }

    /**
     * request must itself be a Request, so this only delegates one level.
     */
    @Override
    public int getResponseCode() {
        return ((Request) request).getResponseCode();
    }

    @Override
    public void init(CipherParameters cipherParameters) {
        // This must run before calculateAgreement and getFieldSize. It overwrites whatever a
        // constructor stored.
        request = (ECPrivateKeyParameters) cipherParameters;
    }

    public BigInteger calculateAgreement(CipherParameters cipherParameters) {
        // The peer's public point Q is multiplied by the stored private scalar d and normalized to
        // affine coordinates. Only its x coordinate becomes the shared secret.
        ECPoint eCPoint = ((ECPublicKeyParameters) cipherParameters).getQ().multiply(((ECPrivateKeyParameters) request).getD()).normalize();
        // The point at infinity has no affine x coordinate, so it is rejected instead of returned.
        if (eCPoint.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for ECDH");
        }
        return eCPoint.getAffineXCoord().toBigInteger();
    }

    public int getFieldSize() {
        // This converts the curve's bit size to bytes, rounding up: 256 bits gives 32 and 521
        // gives (521 + 7) / 8 = 66.
        return (((ECPrivateKeyParameters) request).getParameters().getCurve().getFieldSize() + 7) / 8;
    }

    @Override
    public Object zza() {
        // Each call wraps a fresh zzct.zza() result, cast to zzbh, in a new zzeo.
        return new zzeo((zzbh) ((zzct) request).zza());
    }

    @Override
    public Object get() {
        NetModule netModule = (NetModule) this.request;
        Objects.requireNonNull(netModule);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // A new Gson is built on every call. UPPER_CAMEL_CASE maps a field named userName to the
        // JSON key "UserName".
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
        Gson gson = gsonBuilder.create();
        Objects.requireNonNull(gson, "Cannot return null from a non-@Nullable @Provides method");
        return gson;
    }

    /**
     * The request field must hold the String prefix from the String constructor. Level 3 is
     * Log.DEBUG, and the method returns the bytes Log.d wrote, or 0 when the "PlayCore" tag is
     * below that level.
     */
    public int logVerbose(String string, Object ... arrobject) {
        if (Log.isLoggable("PlayCore", 3)) {
            return Log.d("PlayCore", MerlinRequest.formatLogMessage((String) request, string, arrobject));
        }
        return 0;
    }

    /**
     * This is the same check at level 6, Log.ERROR, with the throwable attached to the entry.
     */
    public int logErrorWithThrowable(Throwable throwable, String string, Object ... arrobject) {
        if (Log.isLoggable("PlayCore", 6)) {
            return Log.e("PlayCore", MerlinRequest.formatLogMessage((String)request, string, arrobject), throwable);
        }
        return 0;
    }

    /**
     * Level 4 is Log.INFO.
     */
    public int logInfo(String string, Object ... arrobject) {
        if (Log.isLoggable("PlayCore", 4)) {
            return Log.i("PlayCore", MerlinRequest.formatLogMessage((String)request, string, arrobject));
        }
        return 0;
    }

    /**
     * Level 5 is Log.WARN.
     */
    public int logWarning(String string, Object ... arrobject) {
        if (Log.isLoggable("PlayCore", 5)) {
            return Log.w("PlayCore", MerlinRequest.formatLogMessage((String)request, string, arrobject));
        }
        return 0;
    }

    /**
     * Level 6 is Log.ERROR, with no throwable attached.
     */
    public int logError(String string, Object ... arrobject) {
        if (Log.isLoggable("PlayCore", 6)) {
            return Log.e("PlayCore", MerlinRequest.formatLogMessage((String)request, string, arrobject));
        }
        return 0;
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        // request must hold the Resources from the Resources constructor. The bitmap is wrapped
        // lazily, not drawn here.
        return LazyBitmapDrawableResource.obtain((Resources) request, resource);
    }

    /**
     * The write to zak and the static zap call both happen while zam is held. The finally block
     * releases the lock even if zap throws.
     */
    public void zaa(Bundle bundle) {
        ((SplitConnectionState) request).zam.lock();
        try {
            ((SplitConnectionState) request).zak = ConnectionResult.RESULT_SUCCESS;
            SplitConnectionState.zap((SplitConnectionState) request);
            return;
        }
        finally {
            ((SplitConnectionState) request).zam.unlock();
        }
    }

    /**
     * This works like zaa, but stores the caller's ConnectionResult instead of success.
     */
    public void zab(ConnectionResult connectionResult) {
        ((SplitConnectionState) request).zam.lock();
        try {
            ((SplitConnectionState) request).zak = connectionResult;
            SplitConnectionState.zap((SplitConnectionState) request);
            return;
        }
        finally {
            ((SplitConnectionState) request).zam.unlock();
        }
    }

    /**
     * zal flips on every call. When it is clear, the call sets it and reports suspension n to zad.
     * When it is set, the call clears it, forwards n and bl to zab.zac, and nulls zak and zaj. Two
     * calls in a row therefore first report, then forward.
     */
    public void zac(int n, boolean bl) {
        ((SplitConnectionState) request).zam.lock();
        try {
            if (((SplitConnectionState) request).zal) {
                ((SplitConnectionState) request).zal = false;
                SplitConnectionState connection = (SplitConnectionState) request;
                connection.zab.zac(n, bl);
                connection.zak = null;
                connection.zaj = null;
                return;
            }
            ((SplitConnectionState) request).zal = true;
            ((SplitConnectionState) request).zad.onConnectionSuspended(n);
            return;
        }
        finally {
            ((SplitConnectionState) request).zam.unlock();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is. Callers
        // infer T as RuntimeException, so no throws clause is forced on them.
        throw (T) thrown;
    }

}
