package ag.app.android.View.Loyalty;

import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.RestaurantItem;
import ag.app.android.View.Hotel.CheckOut.MinibarFragment;
import ag.app.android.View.MenuCard.Map.MenuCardMapFragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * One object serves two callbacks; f$0 holds the screen it was made for.
 */
public final class MapClickAndScrollListener implements GoogleMap.OnMapClickListener, NestedScrollView.OnScrollChangeListener {
    public final int classId;
    public final Object f$0;

    public MapClickAndScrollListener(MenuCardMapFragment fragment) {
        this.classId = 0;
        this.f$0 = fragment;
    }

    public MapClickAndScrollListener(MinibarFragment fragment) {
        this.classId = 1;
        this.f$0 = fragment;
    }

    /**
     * Tapping the restaurant map away from a marker clears the highlighted marker and hides its card.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        MenuCardMapFragment fragment = (MenuCardMapFragment) f$0;
        fragment.resetMarker(fragment.pastClickedMarker);
        fragment.pastClickedMarker = null;
        ((RestaurantItem) fragment.binding.buttonIcon).setVisibility(View.GONE);
    }

    /**
     * The host's nav bar shows its title once the minibar header has scrolled out of view.
     */
    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        MinibarFragment fragment = (MinibarFragment) f$0;
        if (!(fragment.getActivity() instanceof NavBar.listener)) {
            return;
        }
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        boolean headerVisible = ((TextView) fragment.binding.weight).getLocalVisibleRect(scrollBounds);
        ((NavBar.listener) fragment.getActivity()).showText(!headerVisible, !headerVisible);
    }
}
