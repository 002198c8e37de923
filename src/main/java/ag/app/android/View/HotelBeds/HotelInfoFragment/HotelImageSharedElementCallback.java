/*
 * Maps the shared-element transition to the image on the hotel image pager's current page. It uses
 * the page index that HotelImagesPageChangeListener keeps in the fragment, so the transition
 * targets the image the user is looking at.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.R;

import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;
import java.util.Map;

public class HotelImageSharedElementCallback extends SharedElementCallback {
    public final BookAStayHotelFragment hotelFragment;

    public HotelImageSharedElementCallback(BookAStayHotelFragment hotelFragment) {
        super();
        this.hotelFragment = hotelFragment;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        // With no adapter set, no mapping is made and the transition uses its default elements.
        if (hotelFragment.binding.hotelImages.getAdapter() != null) {
            PagerAdapter adapter = hotelFragment.binding.hotelImages.getAdapter();
            // Map the shared element to the image of the currently shown page
            View pageView = ((Fragment) adapter.instantiateItem(hotelFragment.binding.hotelbedsFragmentLayout, hotelFragment.pageNr))
                    .getView();
            if (pageView == null) {
                return;
            }
            // Only the first transition name is mapped. It points at the view with id image inside
            // the page.
            sharedElements.put(names.get(0), pageView.findViewById(R.id.image));
        }
    }
}
