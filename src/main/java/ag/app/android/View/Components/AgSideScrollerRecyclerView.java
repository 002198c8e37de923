/*
 * Horizontal-list RecyclerView with the same vertical-scroll interception and one-time extra
 * measure as AgRecyclerView. It keeps its first adapter, and forceSetAdapter is the only way to
 * replace it. The listeners list gates add and remove so that at most one item touch listener is
 * registered through these overrides.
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

import java.util.ArrayList;
import java.util.List;

public class AgSideScrollerRecyclerView extends RecyclerView {
    public final GestureDetector mGestureDetector;

    // only a single item touch listener is kept at a time
    public final List<OnItemTouchListener> listeners = new ArrayList<>();

    public boolean mRequestedLayout = false;

    public AgSideScrollerRecyclerView(@NonNull Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new AgRecyclerView.YScrollDetector());
    }

    public AgSideScrollerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new AgRecyclerView.YScrollDetector());
    }

    public AgSideScrollerRecyclerView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new AgRecyclerView.YScrollDetector());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepts only when the superclass would and the shared detector reports a mostly
        // vertical scroll.
        return super.onInterceptTouchEvent(e) && mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Once an adapter exists, later calls are ignored, including setAdapter(null).
        if(getAdapter() == null) {
            super.setAdapter(adapter);
        }
    }

    /**
     * Bypasses the guard in setAdapter to replace or clear the adapter.
     */
    public void forceSetAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void removeOnItemTouchListener(@NonNull OnItemTouchListener listener) {
        // A listener other than the kept one is still passed to super, but the list keeps its
        // entry.
        if(!listeners.isEmpty()) {
            listeners.remove(listener);
            super.removeOnItemTouchListener(listener);
        }
    }

    @Override
    public void addOnItemTouchListener(@NonNull OnItemTouchListener listener) {
        // For example, adding A keeps A, adding B is dropped, removing A empties the list, and a
        // later add of B is kept.
        if(listeners.isEmpty()) {
            listeners.add(listener);
            super.addOnItemTouchListener(listener);
        }
    }

    @Override
    @SuppressLint("WrongCall")
    public void requestLayout() {
        super.requestLayout();
        // Same one-time deferred measure as AgRecyclerView; the flag is never reset here.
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
