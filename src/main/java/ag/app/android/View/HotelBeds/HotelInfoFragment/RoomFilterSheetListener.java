/*
 * Receives the result of the room and guest filter sheet that HotelContentClickListener opens.
 * When Done is tapped, it saves the filter for the current user and gives it to the presenter. It
 * then asks the presenter to load the hotel content again. The type of the first room availability
 * is remembered before the reload and written back afterwards. Both ways the sheet can close
 * enable the edit button again.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.RoomType;
import ag.app.android.Utils.Utils;
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment;

public class RoomFilterSheetListener implements RoomFilterSheetFragment.IRoomFilterSheetFragment {
    public final BookAStayHotelFragment hotelFragment;

    public RoomFilterSheetListener(BookAStayHotelFragment hotelFragment) {
        this.hotelFragment = hotelFragment;
    }

    @Override
    public void onDoneClicked(BookAStayFilter bookAStayFilter) {
        try {
            // Enabled first, so the button works again even if a later step throws.
            hotelFragment.binding.editButton.setEnabled(true);
            // Keeps the type of the first room availability from before the reload. It stays null
            // when there is no availability or the list is empty.
            String oldRoomType = null;
            if (hotelFragment.getHotelContent().getBaseAvailability() != null
                    && !Utils.isCollectionEmpty(hotelFragment.getHotelContent().getBaseAvailability().getRoomAvailabilityList())) {
                oldRoomType = hotelFragment.getHotelContent().getBaseAvailability().getRoomAvailabilityList()
                        .get(0).getType();
            }
            // The filter is saved per user only when someone is signed in. Otherwise it lives only
            // in the presenter.
            if (hotelFragment.preferences.getCurrentUser() != null) {
                hotelFragment.preferences.setSelectedBookAStayFilter(
                        hotelFragment.preferences.getCurrentUser().getUserId(), bookAStayFilter);
            }
            // Set before the reload, so the reload uses the new filter.
            hotelFragment.presenter.bookAStayFilter = bookAStayFilter;
            hotelFragment.presenter.getHotelContent(hotelFragment.getHotel());
            // Restores the remembered type onto the first room availability of the content, if
            // that list is still present and not empty.
            if (oldRoomType != null && hotelFragment.getHotelContent().getBaseAvailability() != null
                    && !Utils.isCollectionEmpty(hotelFragment.getHotelContent().getBaseAvailability().getRoomAvailabilityList())) {
                hotelFragment.getHotelContent().getBaseAvailability()
                        .getRoomAvailabilityList().get(0).setType(oldRoomType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSlideDown() {
        // Closing the sheet without Done still enables the edit button again.
        hotelFragment.binding.editButton.setEnabled(true);
    }
}
