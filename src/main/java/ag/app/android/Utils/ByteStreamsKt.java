package ag.app.android.Utils;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View lookup used by the binding classes: finds the view with the given id among the children of
 * rootView (rootView itself is not matched). Returns null when there is none.
 */
public final class ByteStreamsKt {

    private ByteStreamsKt() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
