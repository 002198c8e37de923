package ag.app.android.aeroguest.databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CommentItemBinding {
    public final EditText specialRequest;

    /**
     * Only specialRequest is kept. The root and the TextView argument are not stored.
     */
    public CommentItemBinding(ConstraintLayout rootView, TextView textView, EditText specialRequest) {
        this.specialRequest = specialRequest;
    }
}
