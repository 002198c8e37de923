package ag.app.android.View.Components;

import ag.app.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text row that opens something when tapped, marked with an arrow at its end.
 */
public class TextButtonWithArrow extends AppCompatTextView {

    public TextButtonWithArrow(Context context) {
        this(context, null);
    }

    public TextButtonWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_text_button_arrow, 0);
    }
}
