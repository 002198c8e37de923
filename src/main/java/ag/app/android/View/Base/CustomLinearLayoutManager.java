/*
 * A linear layout manager whose programmatic smooth scrolls move at an adjustable speed. The
 * factor given at construction multiplies the time spent per pixel.
 */
package ag.app.android.View.Base;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    public final float factor;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout, float factor) {
        super(context, orientation, reverseLayout);
        this.factor = factor;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction comes from the layout manager, so the orientation and reverseLayout
                // given to the constructor still apply.
                return CustomLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: 25 divided by the screen dpi, then times the factor. At
                // 160 dpi with factor 2 this gives 25/160*2 = 0.3125 ms, half the speed that
                // factor 1 gives.
                return 25f / displayMetrics.densityDpi * factor;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
