/*
 * FrameLayout that passes each touch event to its children as usual, then asks its ancestors not
 * to intercept, so scrolling parents leave the rest of the gesture to its children.
 */
package ag.app.android.Control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Layout that keeps its parents from intercepting the touch events dispatched to it.
 */
public class TouchEventInterceptorLayout extends FrameLayout {
    public TouchEventInterceptorLayout(@NonNull Context context) {
        super(context);
    }

    public TouchEventInterceptorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventInterceptorLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        // Parents check this flag before dispatching, so the request covers the following events;
        // it is repeated on every event because it lasts only for the current gesture.
        requestDisallowInterceptTouchEvent(true);
        return dispatchTouchEvent;
    }
}
