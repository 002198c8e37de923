/*
 * Lets one View.OnClickListener type serve three adapters. Each constructor records the kind of
 * adapter it received in classId, and onClick casts target back and acts on the stored position.
 * Room clicks open booking info, image clicks jump a ViewPager to the page, and country-code
 * clicks notify that adapter's listener.
 */
package ag.app.android.View.HotelBeds.RoomTypesFragment;

import ag.app.android.Model.BookAStay.RoomImageContainer;
import ag.app.android.Utils.Utils;
import ag.app.android.View.BookAStay.BookAStay.PropertyImagesActivity;
import ag.app.android.View.BookAStay.BookAStay.PropertyImagesAdapter;
import ag.app.android.View.UserManagement.CountryCode.CountryCodeAdapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class RoomAdapterClickListener implements View.OnClickListener {
    /**
     * Set to 0, 1 or 2 by the constructor that was called; onClick's switch relies on this mapping
     * for its casts to succeed.
     */
    public final int classId;
    public final Object target;
    public final int position;

    public RoomAdapterClickListener(RoomAdapter target, int position) {
        this.classId = 0;
        this.target = target;
        this.position = position;
    }

    public RoomAdapterClickListener(PropertyImagesAdapter target, int position) {
        this.classId = 1;
        this.target = target;
        this.position = position;
    }

    public RoomAdapterClickListener(CountryCodeAdapter target, int position) {
        this.classId = 2;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (classId) {
            case 0:
                RoomAdapter adapter = (RoomAdapter) target;
                int pos = position;
                // Builds a fresh container from the room's unsorted image list rather than reusing
                // the adapter's relatedImages.
                adapter.roomTypesView.showRoomBookingInfo(adapter.rooms.get(pos),
                        new RoomImageContainer(adapter.rooms.get(pos).getImages()));
                break;
            case 1:
                PropertyImagesAdapter imagesAdapter = (PropertyImagesAdapter) target;
                int mPosition = position;
                ((ViewPager) ((PropertyImagesActivity) imagesAdapter.iBookAStayPropertyImagesAdapter).binding.d).setCurrentItem(mPosition, false);
                break;
            default:
                CountryCodeAdapter mAdapter = (CountryCodeAdapter) target;
                int mListItemClickListener = position;

                // A missing listener or an empty list makes the click do nothing. An out-of-range
                // position or a failing callback is caught and only printed.
                if (mAdapter.listener == null || Utils.isCollectionEmpty(mAdapter.countryCodeList)) {
                    return;
                }

                try {
                    mAdapter.listener.onCountryCodeListItemClicked(mAdapter.countryCodeList.get(mListItemClickListener));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
