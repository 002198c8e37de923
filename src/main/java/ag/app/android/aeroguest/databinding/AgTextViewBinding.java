package ag.app.android.aeroguest.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Exposes the root and two required text views. All fields are final and set only in the
 * constructor.
 */
public final class AgTextViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull public final TextView header;
    @NonNull public final TextView mainText;

    public AgTextViewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
        @NonNull TextView header, @NonNull TextView mainText) {
      this.rootView = rootView;
      this.header = header;
      this.mainText = mainText;
    }

}
