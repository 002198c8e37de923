/*
 * Holds a LinearLayout root and one TextView, together with a classId supplied by the caller.
 * getRoot returns rootView for every classId. The constructor's two branches assign the same
 * values, so classId is only recorded and does not change which views the binding holds.
 */
package ag.app.android.aeroguest.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class AgListHeaderLeftBinding {
    public final int classId;
    @NonNull
    public final LinearLayout getRoot() {
        switch (classId) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
    @NonNull
    public final TextView headerListText;
    @NonNull
    public final LinearLayout rootView;
    public AgListHeaderLeftBinding(@NonNull LinearLayout rootView, @NonNull TextView headerListText,
            int classId) {
        this.classId = classId;
        if (classId != 1) {
            this.rootView = rootView;
            this.headerListText = headerListText;
            return;
        }
        this.rootView = rootView;
        this.headerListText = headerListText;
    }

}
