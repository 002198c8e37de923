/*
 * A ViewPager that reports single taps as clicks while still letting swipes page. A
 * GestureDetector sees every touch through a touch listener that never consumes the event. A
 * confirmed single tap calls the stored click listener with the pager as the view.
 */
package ag.app.android.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClickableViewPager extends ViewPager {

    /**
     * onSingleTapConfirmed fires only after the double-tap timeout, so clicks arrive with a short
     * delay.
     */
    public class OnSingleTapConfirmedGestureListener extends GestureDetector.SimpleOnGestureListener {
        public final View view;

        public OnSingleTapConfirmedGestureListener(final View view) {
            this.view = view;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (ClickableViewPager.this.onClickListener != null) {
                ClickableViewPager.this.onClickListener.onClick(this.view);
            }

            // Returning true only marks the tap as handled for the detector; the touch listener
            // still returns false.
            return true;
        }
    }

    public View.OnClickListener onClickListener;

    @Override
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ClickableViewPager(final Context context) {
        // Chains to the two-argument constructor so both constructors set up the detector.
        this(context, null);
    }

    public ClickableViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final GestureDetector tapGestureDetector = new GestureDetector(context, new ClickableViewPager.OnSingleTapConfirmedGestureListener(this));
        // Taps are detected here, but the touch is never consumed so paging keeps working
        this.setOnTouchListener((view1, event) -> {
            tapGestureDetector.onTouchEvent(event);
            return false;
        });
    }
}
