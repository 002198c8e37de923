/*
 * RecyclerView that takes over a touch gesture only when the gesture scrolls mostly vertically. It
 * also forces one extra measure pass after its first layout request. The side-scroller list reuses
 * the same vertical-scroll detector.
 */
package ag.app.android.View.Components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class AgRecyclerView extends RecyclerView {

    public final GestureDetector mGestureDetector;
    public boolean mRequestedLayout = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepts only when the superclass would and the detector reports a mostly vertical
        // scroll. Because && short-circuits, the detector sees only the events the superclass
        // already wanted.
        return super.onInterceptTouchEvent(e) && mGestureDetector.onTouchEvent(e);
    }

    // True when the scroll is more vertical than horizontal.
    public static class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Distances are the change since the previous scroll event; for example, dx 3 and dy
            // -10 give true.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

    public AgRecyclerView(@NonNull Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    public AgRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    public AgRecyclerView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    @Override
    @SuppressLint("WrongCall")
    public void requestLayout() {
        super.requestLayout();
        // The flag is never cleared here, so only the first request posts the extra measure. For
        // example, a measured width of 1080 gives an EXACTLY 1080 width spec and an EXACTLY 0
        // height spec.
        if (!mRequestedLayout) {
            mRequestedLayout = true;
            post(() -> measure(getMeasuredWidth() | MeasureSpec.EXACTLY, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Public, so that a deferred layout pass can run it directly after layout().
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
