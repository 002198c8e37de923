/* Stand-in for a Google measurement internal class (play-services-measurement is not served); the merged helper classes of the first commit reach it. Analytics does nothing observable here. */
package com.google.android.gms.measurement.internal;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/** The measurement store; nothing is ever queued, so there is no database. */
public class zzaj {
    public Object request = new zzfs();

    public void zzg() {
    }

    public void zzY() {
    }

    public SQLiteDatabase zzh() {
        throw new IllegalStateException("measurement store is not available");
    }

    public void zzw() {
    }

    public void zzx() {
    }

    public void zzC() {
    }

    public void zzy(List<Long> rowIds) {
    }
}
