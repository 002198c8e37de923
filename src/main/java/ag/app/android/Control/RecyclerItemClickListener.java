/*
 * Turns single taps on RecyclerView rows into item click callbacks without consuming any touch
 * events. Each intercepted event goes to a GestureDetector whose onSingleTapUp returns true, so
 * the detector reports true on the lifting event of a single tap, and the row under that point is
 * then reported with its absolute adapter position.
 */
package ag.app.android.Control;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Allows to listen for click events when the RecyclerView is using a default ItemTouchListener
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public final OnItemClickListener mListener;
    public GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    @Override
    public void onTouchEvent(RecyclerView r, MotionEvent e) {}


    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        float x = motionEvent.getX();
        float y = motionEvent.getY();

        RecyclerView.ViewHolder viewHolder = null;

        // Topmost child whose translated bounds contain the touch point
        View childView = recyclerView.findChildViewUnder(x, y);

        // Events over empty space never reach the detector, and because of the short-circuit a
        // null listener keeps the detector from seeing any event.
        if (childView != null) {
            if (mListener != null && mGestureDetector.onTouchEvent(motionEvent)) {
                viewHolder = recyclerView.getChildViewHolder(childView);
                mListener.onItemClick(childView,
                        viewHolder != null ? viewHolder.getAbsoluteAdapterPosition() : -1);
            }
        }
        // Returning false leaves scrolling to the RecyclerView and touches to the rows, so
        // onTouchEvent here is never called.
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
