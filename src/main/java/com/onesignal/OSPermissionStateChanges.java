/*
 * OSPermissionStateChanges is one class with many roles, fixed by classId at construction and
 * backed by the two shared fields from and to. toString, zza, get and getRoot switch on classId,
 * while the other methods just cast the fields to what they need. toString writes an
 * OSPermissionState pair as JSON, and zza answers an asset-pack status query or builds a zzed. get
 * supplies a 10 MiB okhttp Cache or a BookingsDb, encode adapts BitmapDrawable resources to a
 * bitmap encoder, and init with generateKeyPair produces EC key pairs. init overwrites from and to
 * whatever classId is, so key generation and the other roles cannot share one instance.
 */
package com.onesignal;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.Database;
import ag.app.android.Handler.Handler;
import ag.app.android.Injection.NetModule;
import ag.app.android.Model.WebSocket.ChatMessage;
import ag.app.android.Model.WebSocket.ChatWebsocketMessage;
import ag.app.android.View.Components.GrabHotelItem;
import ag.app.android.View.Components.Hotelbeds.BookAStayHotelItem;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.AssetPackStatusCheck;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzjy;
import com.google.android.play.core.assetpacks.zzbh;
import com.google.android.play.core.assetpacks.zzcy;
import com.google.android.play.core.assetpacks.zzda;
import com.google.android.play.core.assetpacks.zzdb;
import com.google.android.play.core.assetpacks.zzed;
import com.google.android.play.core.internal.zzcq;
import com.google.android.play.core.internal.zzct;
import com.google.gson.Gson;

import java.io.File;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import javax.inject.Provider;

import okhttp3.Cache;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import org.bouncycastle.math.ec.WNafUtil;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OSPermissionStateChanges extends Object
        implements
        Provider, Handler, ResourceEncoder,
        zzda, zzct, AsymmetricCipherKeyPairGenerator, ECConstants {

    /**
     * classId is set once per constructor and picks the branch in every switch. Only the int
     * constructor allows arbitrary values, including 0 for toString.
     */
    public final int classId;
    public Object from;
    public Object to;

    public OSPermissionStateChanges(int n) {
        classId = n;
    }

    /**
     * Role 1: get draws the Database from to and the Gson from from.
     */
    public OSPermissionStateChanges(Provider provider, Provider provider2) {
        classId = 1;
        to = provider;
        from = provider2;
    }

    /**
     * Role 3 reaches the default branch of get.
     */
    public OSPermissionStateChanges(NetModule netModule, Provider provider) {
        classId = 3;
        to = netModule;
        from = provider;
    }

    /**
     * Role 2 parses the text once, here, as a ChatWebsocketMessage and keeps its message for
     * handleMessage. Malformed JSON throws from the constructor.
     */
    public OSPermissionStateChanges(String text) {
        classId = 2;
        Gson gson = new Gson();
        from = gson;
        to = gson.fromJson(text, ChatWebsocketMessage.class).getMessage();
    }

    public OSPermissionStateChanges(com.google.firebase.inject.Provider provider) {
        classId = 16;
        // The synchronized wrapper lets several threads use this map without locking it
        // themselves.
        from = Collections.synchronizedMap(new HashMap());
        to = provider;
    }

    /**
     * Roles 4 to 10 store views; getRoot casts to to LinearLayout, so it throws for the
     * ConstraintLayout and TextView roles, 8 and 10.
     */
    public OSPermissionStateChanges(LinearLayout linearLayout, LinearLayout linearLayout2) {
        classId = 4;
        to = linearLayout;
        from = linearLayout2;
    }
    public OSPermissionStateChanges(TextView message, TextView message2) {
        classId = 10;
        to = message;
        from = message2;
    }
    public OSPermissionStateChanges(ConstraintLayout parent, ConstraintLayout editor) {
        classId = 8;
        to = parent;
        from = editor;
    }
    public OSPermissionStateChanges(AppMeasurementDynamiteService appMeasurementDynamiteService, zzci callback) {
        classId = 13;
        from = appMeasurementDynamiteService;
        to = callback;
    }

    /**
     * Role 11: encode and getEncodeStrategy delegate to the encoder in from and pass the pool in
     * to.
     */
    public OSPermissionStateChanges(BitmapPool bitmapPool, ResourceEncoder resourceEncoder) {
        classId = 11;
        from = resourceEncoder;
        to = bitmapPool;
    }
    public OSPermissionStateChanges(zzdb packManager, Bundle bundle) {
        classId = 14;
        from = bundle;
        to = packManager;
    }
    public OSPermissionStateChanges(zzct supplier, zzct supplier2) {
        classId = 15;
        to = supplier;
        from = supplier2;
    }
    public OSPermissionStateChanges(LinearLayout linearLayout, RecyclerView recyclerView) {
        classId = 9;
        to = linearLayout;
        from = recyclerView;
    }

    public OSPermissionStateChanges(LinearLayout editor, BookAStayHotelItem view) {
        classId = 5;
        to = editor;
        from = view;
    }


    /**
     * Role 12 sets only from; to stays null.
     */
    public OSPermissionStateChanges(zzjy service) {
        classId = 12;
        from = service;
    }

    public OSPermissionStateChanges(LinearLayout linearLayout, GrabHotelItem grabHotelItem) {
        classId = 7;
        to = linearLayout;
        from = grabHotelItem;
    }
    public OSPermissionStateChanges(LinearLayout linearLayout, EditText editText) {
        classId = 6;
        to = linearLayout;
        from = editText;
    }

    /**
     * Only id 0 builds JSON, shaped as {"from": ..., "to": ...}. Any failure, including a failed
     * cast, is printed and the partial object returned, so a bad from gives "{}".
     */
    public String toString() {
        switch (classId) {
            default: {
                return super.toString();
            }
            case 0: {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("from", ((OSPermissionState) from).toJSONObject());
                    jSONObject.put("to", ((OSPermissionState) to).toJSONObject());
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }
                return jSONObject.toString();
            }
        }
    }

    @Override
    public Object zza() {
        switch (classId) {
            default: {
                // Every id except 14 takes this path, pairing to's zza result, cast to zzbh, with
                // zzcq.zzb(from).
                return new zzed((zzbh) ((zzct) to).zza(), zzcq.zzb((zzct) from));
            }
            case 14: {
                Objects.requireNonNull((zzdb) to);
                // A missing session_id reads as 0. Returns TRUE when session_id is 0 or not in
                // zzf, and FALSE when the stored zzd is 6. Otherwise it returns the negation of
                // AssetPackStatusCheck.isFinalAndChanged on zzd and the status read from the bundle.
                int n = ((Bundle) from).getInt("session_id");
                // Casting n to Object boxes it to Integer, so it matches Integer keys in zzf. The
                // status key is built from "status" and zzdb.zzs of the bundle.
                Boolean bl = n == 0 ? Boolean.TRUE : (!((zzdb) to).zzf.containsKey((Object) n) ? Boolean.TRUE : ((zzdb) to).zzf.get((Object) n).zzc.zzd == 6 ? Boolean.FALSE : Boolean.valueOf(!AssetPackStatusCheck.isFinalAndChanged(((zzdb) to).zzf.get((Object) n).zzc.zzd, ((Bundle) from).getInt(ag.app.android.Utils.TextHelpers.assetPackKey("status", zzdb.zzs((Bundle) from))))));
                return bl;
            }
        }
    }

    @Override
    public Object get() {
        switch (classId) {
            default: {
                NetModule netModule = (NetModule) to;
                Context context = (Context) ((Provider) from).get();
                Objects.requireNonNull(netModule);
                // 10485760 bytes is 10 × 1024 × 1024, or 10 MiB, in the cache directory of the
                // Context that from's provider supplies.
                return new Cache(context.getCacheDir(), 10485760);
            }
            case 1: {
                BookingsDb bookingsDb = new BookingsDb();
                // The Database comes from the to provider; the BookingsDb is otherwise freshly
                // built.
                bookingsDb.db = (Database) ((Provider) to).get();
                Gson gson = (Gson) ((Provider) from).get();
                return bookingsDb;
            }
        }
    }

    @Override
    public boolean encode(Object object, File file, Options options) {
        // The drawable's Bitmap is unwrapped and rewrapped as a BitmapResource tied to the pool in
        // to, so the encoder in from sees a plain bitmap resource.
        return ((ResourceEncoder) from).encode(new BitmapResource(((BitmapDrawable) ((Resource) object).get()).getBitmap(), (BitmapPool) to), file, options);
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return ((ResourceEncoder) from).getEncodeStrategy(options);
    }

    /**
     * Every branch, including id 4 falling out of the switch, returns to cast to LinearLayout.
     */
    public LinearLayout getRoot() {
        switch (classId) {
            default: {
                return (LinearLayout) to;
            }
            case 5: {
                return (LinearLayout) to;
            }
            case 4: {
            }
        }
        return (LinearLayout) to;
    }

    @Override
    public void handleMessage() {
        // Only role 2 has a ChatMessage in to. Posting on the default EventBus delivers it to
        // every subscriber registered for ChatMessage.
        EventBus.getDefault().post((ChatMessage) to);
    }

    /**
     * This must precede generateKeyPair. A missing random source is replaced by a new
     * SecureRandom, so from is never left null.
     */
    @Override
    public void init(KeyGenerationParameters keyGenerationParameters) {
        ECKeyGenerationParameters eCKeyGenerationParameters = (ECKeyGenerationParameters) keyGenerationParameters;
        from = eCKeyGenerationParameters.getRandom();
        to = eCKeyGenerationParameters.getDomainParameters();
        if (from == null) {
            from = new SecureRandom();
        }
    }

    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        // d is drawn by rejection sampling. Candidates have as many bits as the order N and are
        // kept only if 2 <= d < N and their NAF weight is at least bitLength / 4; for a 256-bit N
        // that means a weight of at least 64.
        BigInteger bigInteger = ((ECDomainParameters) to).getN();
        int n = bigInteger.bitLength();
        int n2 = n >>> 2;
        BigInteger bigInteger2;
        do {
            BigInteger bigInteger3;
            if ((bigInteger3 = new BigInteger(n, (SecureRandom) from)).compareTo(TWO) >= 0 && bigInteger3.compareTo(bigInteger) < 0) {
                // The continue jumps to the while (true) test, so a low-weight candidate just
                // triggers another draw.
                if (WNafUtil.getNafWeight(bigInteger3) < n2) continue;
                bigInteger2 = bigInteger3;
                break;
            }
        } while (true);
        // The public point is G·d. Both halves of the pair share the same domain parameters.
        ECPoint eCPoint = new FixedPointCombMultiplier().multiply(((ECDomainParameters) to).getG(), bigInteger2);
        return new AsymmetricCipherKeyPair(new ECPublicKeyParameters(eCPoint, (ECDomainParameters) to), new ECPrivateKeyParameters(bigInteger2, (ECDomainParameters) to));
    }
}
