package ag.app.android.Utils;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Event.SnapCheckInWebSocketReceived;
import ag.app.android.Handler.Handler;
import ag.app.android.Model.Snap.SnapWebSocketMessage;
import ag.app.android.View.Components.ChooseRoomItem;
import ag.app.android.View.Components.RoomTypeCard;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import com.airbnb.lottie.LottieAnimationView;
import com.github.gcacace.signaturepad.utils.SvgPathBuilder;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzbf;
import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzek;
import com.google.android.gms.measurement.internal.zzeo;
import com.google.android.gms.measurement.internal.zzet;
import com.google.android.gms.measurement.internal.zzfj;
import com.google.android.gms.measurement.internal.zzfs;
import com.google.android.gms.measurement.internal.zzkn;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.internal.zzas;
import com.google.android.play.core.tasks.zzi;
import com.google.android.play.core.tasks.zzm;
import com.google.gson.Gson;
import com.mixpanel.android.java_websocket.handshake.HandshakeBuilder;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jce.interfaces.PKCS12BagAttributeCarrier;
import org.greenrobot.eventbus.EventBus;

public class MutablePair<T> implements Handler, OnCompleteListener, zzbf, zzek, com.google.android.play.core.tasks.OnCompleteListener, HandshakeBuilder, PKCS12BagAttributeCarrier {
    public T first;
    public T second;
    // Selects which of the merged behaviours this instance provides.
    public int classId;

    @Override
    public void handleMessage() {
        EventBus.getDefault().post(new SnapCheckInWebSocketReceived(((SnapWebSocketMessage) this.second).getMessage()));
    }

    public MutablePair(EventBus second, Object first) {
        this.classId = 1;
        this.second = (T) second;
        this.first = (T) first;
    }

    public MutablePair(String jsonString, AeroGuestApplication aeroGuestApp) {
        this.classId = 2;
        this.first = (T) new Gson();
        // Throws before any parsing if the application component is not set.
        Objects.requireNonNull(aeroGuestApp.component);
        this.second = (T) ((Gson) this.first).fromJson(jsonString, SnapWebSocketMessage.class);
    }

    public MutablePair(LinearLayout linear, ChooseRoomItem chooseRoomItem) {
        this.classId = 3;
        this.first = (T) linear;
        this.second = (T) chooseRoomItem;
    }

    public MutablePair(ConstraintLayout main, LottieAnimationView lottie) {
        this.classId = 4;
        this.first = (T) main;
        this.second = (T) lottie;
    }

    public MutablePair(ConstraintLayout main, ConstraintLayout wrapper) {
        this.classId = 5;
        this.first = (T) main;
        this.second = (T) wrapper;
    }

    public MutablePair(LinearLayout linear, RoomTypeCard card) {
        this.classId = 6;
        this.first = (T) linear;
        this.second = (T) card;
    }

    public MutablePair(TextView TextView) {
        this.classId = 7;
        this.first = (T) TextView;
    }

    /**
     * Only ids 8, 10, 15 and 16 allocate storage. Id 15 sets only second, so first stays null. Any
     * other id leaves both fields null.
     */
    public MutablePair(int classId) {
        this.classId = classId;
        if (classId == 8) {
            this.first = (T) new StringBuilder();
            this.second = null;
        } else if (classId == 10) {
            // Initial capacity 16, load factor 0.75, concurrency level 10.
            this.first = (T) new ConcurrentHashMap<>(16, 0.75F, 10);
            this.second = (T) new ReferenceQueue<>();
        } else if (classId == 15) {
            // Case-insensitive ordering makes every header lookup below ignore the case of the
            // field name.
            this.second = (T) new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        } else if (classId == 16) {
            this.first = (T) new Hashtable();
            this.second = (T) new Vector();
        }
    }

    public MutablePair(Map client, TaskCompletionSource s) {
        this.classId = 9;
        this.second = (T) client;
        this.first = (T) s;
    }

    public MutablePair(KeyedValues c, String nullObj) {
        this.classId = 11;
        this.first = (T) c;
        this.second = (T) nullObj;
    }

    public MutablePair(zzfj worker, String nullObj) {
        this.classId = 12;
        this.second = (T) worker;
        this.first = (T) nullObj;
    }

    public MutablePair(zzkn service, String text) {
        this.classId = 13;
        this.second = (T) service;
        this.first = (T) text;
    }

    public MutablePair(zzas registry, zzi entry) {
        this.classId = 14;
        this.first = (T) registry;
        this.second = (T) entry;
    }

    public MutablePair(Hashtable nullObj, Vector c) {
        this.classId = 16;
        this.first = (T) nullObj;
        this.second = (T) c;
    }

    @Override
    public String toString() {
        // Only classId 0, reachable through the int constructor, gets value semantics. Every other
        // variant keeps identity toString, hashCode and equals.
        switch (this.classId) {
            case 0:
                return "Pair{" + this.first + " " + this.second + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public int hashCode() {
        switch (this.classId) {
            case 0:
                return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode());
            default:
                return super.hashCode();
        }
    }

    @Override
    public boolean equals(Object o) {
        switch (this.classId) {
            case 0:
                // Equality is tested against androidx Pair, not MutablePair, so two MutablePair
                // instances are never equal under this branch.
                if (!(o instanceof Pair)) {
                    return false;
                }

                Pair<?, ?> p = (Pair<?, ?>) o;

                return (p.first == this.first || (p.first != null && p.first.equals(this.first))) &&
                        (p.second == this.second || (p.second != null && p.second.equals(this.second)));
            default:
                return super.equals(o);
        }
    }

    @Override
    public void onComplete(Task task) {
        ((Map) this.second).remove((TaskCompletionSource) this.first);
    }

    @Override
    public KeyedValues zza(zzap value) {
        KeyedValues values = ((KeyedValues) this.first).copy();
        String key = (String) this.second;
        values.put(key, value);
        ((Map) values.mItemIdValues).put(key, Boolean.TRUE);
        return values;
    }

    /**
     * A path counts as started once startNewPath has stored a builder in second.
     */
    public boolean isPathStarted() {
        return this.second != null;
    }

    public TextClassifier getTextClassifier() {
        // With no classifier stored, this asks the TextView's context for the system service and
        // falls back to NO_OP when that service is absent.
        if (this.second == null) {
            TextClassificationManager tcm = ((TextView) this.first).getContext().getSystemService(TextClassificationManager.class);
            if (tcm != null) {
                return tcm.getTextClassifier();
            }
            return TextClassifier.NO_OP;
        }

        return (TextClassifier) this.second;
    }

    @Override
    public void onComplete(zzm zzm1) {
        zzas registry = (zzas) this.first;
        zzi entry = (zzi) this.second;
        // The entry is removed while holding the registry's zzg lock.
        synchronized (registry.zzg) {
            registry.zzf.remove(entry);
        }
    }

    /**
     * Upload response callback for the instance built with the (zzkn, String) constructor. Only
     * 200 and 204 with no error count as success; any other code, or any throwable, requeues the
     * rows and returns early.
     */
    @Override
    public void zza(String origin, int code, Throwable error, byte[] body, Map<String, List<String>> headers) {
        zzkn service = (zzkn) this.second;
        String text = (String) this.first;
        service.zzaz().zzg();
        service.zzB();
        try {
            if (body == null) {
                // A null body becomes an empty array so the success log can report a size of 0.
                body = new byte[0];
            }
            List<Long> rowIds = service.zzy;
            Objects.requireNonNull(rowIds, "null reference");
            // The pending row ids are taken and cleared before the response is judged, so a second
            // callback for the same batch fails the null check instead of handling the rows twice.
            service.zzy = null;
            if ((code != 200 && code != 204) || error != null) {
                service.zzay().zzl.zzc("Network upload failed. Will retry later. code, error", Integer.valueOf(code), error);
                zzet failedAt = service.zzk.zzd;
                Objects.requireNonNull((DefaultClock) service.zzav());
                failedAt.zzb(System.currentTimeMillis());
                // Only 503 and 429 also stamp the backoff time; other failures stamp just the
                // failure time.
                if (code == 503 || code == 429) {
                    zzet backoffAt = service.zzk.zzb;
                    Objects.requireNonNull((DefaultClock) service.zzav());
                    backoffAt.zzb(System.currentTimeMillis());
                }
                zzaj store = service.zze;
                zzkn.zzak(store);
                store.zzy(rowIds);
                service.zzaf();
                return;
            }
            try {
                zzet succeededAt = service.zzk.zzc;
                Objects.requireNonNull((DefaultClock) service.zzav());
                succeededAt.zzb(System.currentTimeMillis());
                service.zzk.zzd.zzb(0);
                service.zzaf();
                service.zzay().zzl.zzc("Successful upload. Got network response. code, size", Integer.valueOf(code), Integer.valueOf(body.length));
                zzaj uploadStore = service.zze;
                zzkn.zzak(uploadStore);
                uploadStore.zzw();
                try {
                    for (Long rowId : rowIds) {
                        try {
                            zzaj rowStore = service.zze;
                            zzkn.zzak(rowStore);
                            long longValue = rowId.longValue();
                            rowStore.zzg();
                            rowStore.zzY();
                            SQLiteDatabase database = rowStore.zzh();
                            String[] args = {String.valueOf(longValue)};
                            try {
                                // Each queued row must delete exactly one record. Any other count
                                // is turned into an SQLiteException so it takes the same path as a
                                // real database error.
                                if (database.delete("queue", "rowid=?", args) != 1) {
                                    throw new SQLiteException("Deleted fewer rows from queue than expected");
                                }
                            } catch (SQLiteException e) {
                                ((zzfs) rowStore.request).zzay().zzd.zzb("Failed to delete a bundle in a queue table", e);
                                throw e;
                            }
                        } catch (SQLiteException e2) {
                            // Rows listed as skippable may fail to delete without aborting the batch.
                            List<Long> skippable = service.zzz;
                            // The exception is rethrown unless this row id is in the skippable
                            // list, which aborts the remaining deletes and skips the commit.
                            if (skippable == null || !skippable.contains(rowId)) {
                                throw e2;
                            }
                        }
                    }
                    zzaj commitStore = service.zze;
                    zzkn.zzak(commitStore);
                    commitStore.zzC();
                } finally {
                    // Runs even when a delete throws, so the transaction opened by zzw is always
                    // closed. Without the commit above, the deletes do not persist.
                    zzaj endStore = service.zze;
                    zzkn.zzak(endStore);
                    endStore.zzx();
                }
                service.zzz = null;
                zzeo network = service.zzd;
                zzkn.zzak(network);
                if (network.zzc() && service.zzai()) {
                    service.zzV();
                } else {
                    service.zzA = -1;
                    service.zzaf();
                }
                service.zza = 0;
            } catch (SQLiteException e3) {
                service.zzay().zzd.zzb("Database error while trying to delete uploaded bundles", e3);
                Objects.requireNonNull((DefaultClock) service.zzav());
                // After a database error, zza holds the current elapsed time and is logged as the
                // upload-disable time. A successful pass resets it to 0.
                service.zza = SystemClock.elapsedRealtime();
                service.zzay().zzl.zzb("Disable upload, time", Long.valueOf(service.zza));
            }
        } finally {
            // Runs on every exit path, including the early return after a failed upload.
            service.zzu = false;
            service.zzac();
        }
    }

    @Override
    public String getFieldValue(String name) {
        String value = ((TreeMap<String, String>) this.second).get(name);
        // A missing field reads as an empty string, never null.
        return value == null ? "" : value;
    }

    @Override
    public byte[] getContent() {
        return (byte[]) (this.first);
    }

    @Override
    public void setContent(byte[] content) {
        this.first = (T) content;
    }

    /**
     * Bag attributes live in the Hashtable in first; the Vector in second keeps the order in which
     * their keys were first set.
     */
    @Override
    public void setBagAttribute(ASN1ObjectIdentifier oid, ASN1Encodable attribute) {
        if (!((Hashtable) this.first).containsKey(oid)) {
            ((Vector) this.second).addElement(oid);
        }
        ((Hashtable) this.first).put(oid, attribute);
    }

    @Override
    public ASN1Encodable getBagAttribute(ASN1ObjectIdentifier oid) {
        return (ASN1Encodable) ((Hashtable) this.first).get(oid);
    }

    @Override
    public Enumeration getBagAttributeKeys() {
        return ((Vector) this.second).elements();
    }

    @Override
    public Iterator<String> iterateHttpFields() {
        return Collections.unmodifiableSet(((TreeMap<String, String>) this.second).keySet()).iterator();
    }

    @Override
    public boolean hasFieldValue(String field) {
        return ((TreeMap<String, String>) this.second).containsKey(field);
    }

    public void put(String key, String nullObj) {
        ((TreeMap<String, String>) this.second).put(key, nullObj);
    }

    /**
     * Appends the current path builder's string form. Before startNewPath has been called, second
     * is null, so the text "null" is appended.
     */
    public void appendCurrentPath() {
        ((StringBuilder) this.first).append((SvgPathBuilder) this.second);
    }

    /**
     * The new path starts where previousPath ended.
     */
    public void startNewPath(Integer number, SvgPathBuilder previousPath) {
        this.second = (T) new SvgPathBuilder(previousPath.getLastPoint(), number);
    }
}
