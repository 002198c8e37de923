/*
 * Handles four kinds of click on the hotel details content, chosen by actionId. Action 0 shows the
 * hotel image gallery, 1 opens the room and guest filter sheet, and 2 expands or collapses the
 * description. Any other value starts booking. The filter sheet path works together with
 * RoomFilterSheetListener: this class disables the edit button, and the listener enables it again
 * when the sheet is finished or dismissed.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.Model.Hotel.PropertyImages;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment;

import android.os.Bundle;
import android.view.View;

import ag.app.android.Utils.ScreenHelpers;

public final /* synthetic */ class HotelContentClickListener implements View.OnClickListener {
    public final /* synthetic */ int actionId;
    public final /* synthetic */ BookAStayHotelFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BookAStayHotelFragment bookAStayHotelFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                HotelInfoPresenter hotelInfoPresenter = bookAStayHotelFragment.presenter;
                // Shows nothing unless the view is attached and the presenter already has content
                // with an image list. Without the attached check, getView() could be used after
                // the screen is gone.
                if (hotelInfoPresenter.isViewAttached() && hotelInfoPresenter.content != null && hotelInfoPresenter.content.getImages() != null) {
                    PropertyImages propertyImages = new PropertyImages(hotelInfoPresenter.content.getImages());
                    hotelInfoPresenter.getView().showRoomImages(propertyImages);
                    return;
                }
                return;
            case 1:
                // The metric is logged before the sheet is built, so each tap is counted even if
                // showing the sheet fails.
                bookAStayHotelFragment.logger.withMetricI(new RoomGuestsSearchMetric(bookAStayHotelFragment));
                RoomFilterSheetFragment roomFilterSheetFragment = new RoomFilterSheetFragment();
                Bundle bundle = new Bundle();
                bundle.putString("SUB_TITLE_TEXT", bookAStayHotelFragment.getString(R.string.bookAStay_change_room_and_guest));
                // The listener receives the new filter when Done is tapped, and it enables the
                // edit button again.
                roomFilterSheetFragment.iRoomFilterSheetFragment = new RoomFilterSheetListener(bookAStayHotelFragment);
                // Disabled so a second tap cannot open another sheet while this one is up.
                bookAStayHotelFragment.binding.editButton.setEnabled(false);
                roomFilterSheetFragment.setArguments(bundle);
                ScreenHelpers.showBottomSheetFragment(roomFilterSheetFragment, bookAStayHotelFragment.getChildFragmentManager());
                return;
            case 2:
                // The button's current label holds the expand state. If it reads "read more", the
                // description expands; otherwise it collapses.
                if (bookAStayHotelFragment.binding.readMore.getText().equals(Utils.getString(bookAStayHotelFragment.getContext(), R.string.bookAStay_readMore))) {
                    bookAStayHotelFragment.binding.readMore.setText(Utils.getString(bookAStayHotelFragment.getContext(), R.string.bookAStay_showLess));
                    // 100 lines is high enough to show the full description in practice.
                    bookAStayHotelFragment.binding.hotelDescription.setMaxLines(100);
                    return;
                } else {
                    bookAStayHotelFragment.binding.readMore.setText(Utils.getString(bookAStayHotelFragment.getContext(), R.string.bookAStay_readMore));
                    // Collapses back to the 7-line preview.
                    bookAStayHotelFragment.binding.hotelDescription.setMaxLines(7);
                    return;
                }
            default:
                // Any other id, such as 3, starts the booking flow.
                bookAStayHotelFragment.bookStayOnClick();
                return;
        }
    }

    public HotelContentClickListener(BookAStayHotelFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }
}
