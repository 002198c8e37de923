/*
 * Keeps the entry screen's two text views in final fields, set once by the constructor, so callers
 * reach them directly.
 */
package ag.app.android.aeroguest.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityEntryBinding {
    
    public final TextView eventContent;
    
    public final TextView eventText;

    public ActivityEntryBinding(
        ConstraintLayout rootView,
        TextView eventContent,
        TextView eventText) {
        this.eventContent = eventContent;
        this.eventText = eventText;
    }
}
