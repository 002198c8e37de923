package ag.app.android.Control.LayoutManagerWrappers;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose vertical scrolling can be switched off, and which swallows the
 * inconsistency crash RecyclerView throws when the adapter changes during a layout pass.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {
    public boolean isScrollEnabled = true;

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapLinearLayoutManager", "Inconsistency detected", e);
        }
    }
}
