/*
 * Pairs two objects in u and v, with classId recording which constructor filled them and so what
 * types they hold. Each method casts u and v to one constructor's types without checking classId,
 * so it fits only instances built that way. One role is a cross-process file lock: acquire opens
 * and locks a file, and releaseAndClose later releases and closes it. Other roles are a marker
 * file under a directory, two provider factories, a view-binding pair built by bindSearchBar, and
 * a KeyedValues copier.
 */
package ag.app.android.Utils;

import ag.app.android.Control.Database.Database;
import ag.app.android.Injection.DatabaseModule;
import ag.app.android.R;
import ag.app.android.View.Components.CreditCardItem;
import ag.app.android.View.Components.LoyaltyLayout;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzbf;
import com.google.android.play.core.assetpacks.zzb;
import com.google.android.play.core.assetpacks.zzbh;
import com.google.android.play.core.assetpacks.zzu;
import com.google.android.play.core.internal.zzct;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import androidx.viewbinding.ViewBindings;

import ag.app.android.Utils.ConnectionPool;

/**
 * Two-value holder shared by several roles; {@code classId} tells which
 * role an instance plays and what {@code u} and {@code v} hold.
 */
public class ZTauElement implements Provider, zzbf, zzct {
    public final int classId;
    public Object u;
    public Object v;

    /**
     * classId 8: u is the base KeyedValues and v is the key that zza(zzap) writes under.
     */
    public ZTauElement(KeyedValues u, String v) {
        classId = 8;
        this.u = u;
        this.v = v;
    }

    /**
     * Opens the named file in the app's files directory and takes an exclusive lock on it.
     * Returns null if the lock could not be created or acquired.
     */
    public static ZTauElement acquire(Context context, String s) {
        FileChannel channel;
        FileLock lock;
        Throwable error;
        // Each failing step leaves this block with break failed and falls through to the shared
        // logging and cleanup; only a successful construction returns from inside it.
        failed: {
            try {
                File file = new File(context.getFilesDir(), s);
                channel = new RandomAccessFile(file, "rw").getChannel();
            } catch (IOException | Error | OverlappingFileLockException caught) {
                error = caught;
                channel = null;
                lock = null;
                break failed;
            }
            try {
                // FileChannel.lock blocks until an exclusive lock is granted; it throws
                // OverlappingFileLockException if this JVM already holds an overlapping lock on
                // the file, e.g. a second acquire before releaseAndClose.
                lock = channel.lock();
            } catch (IOException | Error | OverlappingFileLockException caught) {
                error = caught;
                lock = null;
                break failed;
            }
            try {
                if (false) {
                    throw (IOException) null;
                }
                // The returned instance owns the open channel and the held lock; the caller must
                // call releaseAndClose to free them.
                return new ZTauElement(channel, lock);
            } catch (IOException | Error | OverlappingFileLockException caught) {
                error = caught;
            }
        }
        // The error is logged and swallowed, so callers see only a null result.
        Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", error);
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException ignored) {}
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {}
        }
        return null;
    }

    /**
     * The search_bar_text child is required; view itself is cast to CardView, so a different root
     * type throws ClassCastException.
     */
    public static ZTauElement bindSearchBar(View view) {
        TextView searchBarText = (TextView) ViewBindings.findChildViewById(view, R.id.search_bar_text);
        if (searchBarText == null) {
            String resourceName = view.getResources().getResourceName(R.id.search_bar_text);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ZTauElement((CardView) view, searchBarText);
    }

    /**
     * Returns true only when this call created the file: the first call on a fresh name gives
     * true, a second gives false, and an IOException is logged with the marker name and also gives
     * false.
     */
    public boolean create() {
        boolean createNewFile;
        try {
            createNewFile = getMarkerFile().createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics",
                    new StringBuilder("Error creating marker: ").append((String) u).toString(), e);
            createNewFile = false;
        }
        return createNewFile;
    }

    @Override
    public Object get() {
        // Valid only for classId 1, where v is a Provider that yields the Context.
        DatabaseModule u = (DatabaseModule) this.u;
        Context context = (Context) ((Provider) v).get();
        // u is only checked for null; the Database is built from the context alone.
        Objects.requireNonNull(u);
        return new Database<>(context);
    }

    public File getMarkerFile() {
        // classId 10: the marker name in u is resolved under the directory that v's getFilesDir
        // returns.
        return new File(((ConnectionPool) v).getFilesDir(), (String) u);
    }

    public CardView getRoot() {
        // Both branches cast u, which is a CardView only for classId 5 and 7.
        switch (classId) {
            case 5:
                return (CardView) u;
            default:
                return (CardView) u;
        }
    }

    /**
     * classId 11: the lock is released before the channel closes; an IOException from release
     * skips the close and is only logged.
     */
    public void releaseAndClose() {
        try {
            ((FileLock) v).release();
            ((FileChannel) u).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    @Override
    public KeyedValues zza(zzap zzap) {
        // Writes go to the result of copy() rather than to u, and the key is also flagged
        // Boolean.TRUE in mItemIdValues.
        KeyedValues values = ((KeyedValues) u).copy();
        values.put((String) v, zzap);
        ((Map) values.mItemIdValues).put((String) v, Boolean.TRUE);
        return values;
    }

    public ZTauElement(zzct u, zzct v) {
        classId = 9;
        this.u = u;
        this.v = v;
    }

    @Override
    public Object zza() {
        // classId 9: u supplies the Context and v supplies the value passed on as zzbh.
        Context context = ((zzu) (zzct) u).zzb();
        Object o = ((zzct) v).zza();
        return new zzb(context, (zzbh) o);
    }

    /**
     * classId 0 stores the two BigIntegers; no method in this class reads them back.
     */
    public ZTauElement(BigInteger u, BigInteger v) {
        classId = 0;
        this.u = u;
        this.v = v;
    }

    public ZTauElement(DatabaseModule u, Provider v) {
        classId = 1;
        this.u = u;
        this.v = v;
    }

    public ZTauElement(LinearLayout u, ImageView v) {
        classId = 6;
        this.u = u;
        this.v = v;
    }

    public ZTauElement(CardView u, TextView v) {
        classId = 7;
        this.u = u;
        this.v = v;
    }

    public ZTauElement(ConstraintLayout u, WebView v) {
        classId = 4;
        this.u = u;
        this.v = v;
    }

    public ZTauElement(LinearLayout u, CreditCardItem v) {
        classId = 3;
        this.u = u;
        this.v = v;
    }

    public ZTauElement(CardView u, LoyaltyLayout v) {
        classId = 5;
        this.u = u;
        this.v = v;
    }

    public ZTauElement(FileChannel u, FileLock v) {
        classId = 11;
        this.u = u;
        this.v = v;
    }

    public ZTauElement(String u, ConnectionPool v) {
        classId = 10;
        this.u = u;
        this.v = v;
    }
}
