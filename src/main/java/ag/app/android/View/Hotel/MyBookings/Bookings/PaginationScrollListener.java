/*
 * Abstract RecyclerView scroll listener that only keeps the LinearLayoutManager it is given, for
 * subclasses to read positions from while handling scrolls.
 */
package ag.app.android.View.Hotel.MyBookings.Bookings;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener  extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

}
