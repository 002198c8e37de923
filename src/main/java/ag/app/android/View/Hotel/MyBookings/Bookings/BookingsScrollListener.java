/*
 * Watches the bookings list as it scrolls. When the end is reached it asks the presenter for the
 * next archive page, and it sets the navigation bar title from the view type of the top visible
 * row. It reads shared state from BookingsFragment, its adapter and layout manager, and the
 * presenter.
 */
package ag.app.android.View.Hotel.MyBookings.Bookings;

import ag.app.android.R;
import ag.app.android.Utils.Utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ag.app.android.Utils.ScreenHelpers;

public class BookingsScrollListener extends PaginationScrollListener {

    private final BookingsFragment bookingsFragment;

    public BookingsScrollListener(BookingsFragment bookingsFragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.bookingsFragment = bookingsFragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Example: 3 visible rows starting at position 7 in a 10-row list gives 10 >= 10, so a
        // page is needed. Lists shorter than 4 rows never page.
        boolean paginationNeeded = !bookingsFragment.archiveIsLoading &&
                !bookingsFragment.presenter.isLastPage &&
                (visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                firstVisibleItemPosition >= 0 &&
                totalItemCount >= 4;

        // The loader is shown before the request so that archiveIsLoading blocks repeat requests
        // from the scroll events that follow.
        if (paginationNeeded && ScreenHelpers.isConnected(bookingsFragment.getContext())) {
            bookingsFragment.showArchiveLoader(true);
            bookingsFragment.presenter.getArchivedBookings(false);
        }
        try {
            // With no adapter or no rows there is no top row to read a title from.
            if (bookingsFragment.adapter == null || bookingsFragment.adapter.getItemCount() == 0) {
                return;
            }
            // At the very top the title is cleared.
            if (bookingsFragment.bookingsLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                bookingsFragment.updateNavbarWithHeader("");
                return;
            }

            int listItemType = bookingsFragment.adapter.getItemViewType(bookingsFragment.bookingsLayoutManager.findFirstVisibleItemPosition());
            switch (listItemType) {
                case 1:
                    // For type 1 rows the presenter builds the title from the adapter's
                    // activeBookingPosition.
                    String header = bookingsFragment.presenter.getActiveBookingsHeader(bookingsFragment.adapter.activeBookingPosition);
                    bookingsFragment.updateNavbarOnSwipe(header);
                    break;
                case 2:
                    bookingsFragment.updateNavbarWithHeader("");
                    break;
                // Type 0 and type 3 rows both show the archived-bookings title.
                case 0:
                case 3:
                    bookingsFragment.updateNavbarWithHeader(Utils.getString(bookingsFragment.getContext(), R.string.bookings_archived));
                    break;
                case 5:
                    bookingsFragment.updateNavbarOnSwipe(Utils.getString(bookingsFragment.getContext(), R.string.bookings_futureTrips));
                    break;
                case 7:
                    bookingsFragment.updateNavbarWithHeader("");
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Empty on purpose, so nothing happens when the scroll state changes.
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    }
}
