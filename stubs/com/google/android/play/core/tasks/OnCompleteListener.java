/* Stand-in for Play Core 1.x's tasks.OnCompleteListener (com.google.android.play:core is not served). */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(zzm<ResultT> task);
}
