/*
 * Keeps one Android Context, fixed at construction, in a public final field.
 */
package ag.app.android.Injection;

import android.content.Context;

public class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
