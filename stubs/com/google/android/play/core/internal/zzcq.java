/* Stand-in for a Play Core 1.x internal class (com.google.android.play:core is not served); the merged helper classes of the first commit reach it. */
package com.google.android.play.core.internal;

public final class zzcq {
    private zzcq() {
    }

    /** A supplier that asks the given one once and then keeps its value. */
    public static zzct zzb(zzct supplier) {
        return new zzct() {
            private volatile boolean done;
            private Object value;

            @Override
            public Object zza() {
                if (!done) {
                    synchronized (this) {
                        if (!done) {
                            value = supplier.zza();
                            done = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
