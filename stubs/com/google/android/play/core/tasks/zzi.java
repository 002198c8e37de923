/* Stand-in for Play Core 1.x's TaskCompletionSource (com.google.android.play:core is not served): owns the task that
   its owner completes. */
package com.google.android.play.core.tasks;

public class zzi<ResultT> {
    public final zzm<ResultT> zza = new zzm<>();

    public zzi() {
    }
}
