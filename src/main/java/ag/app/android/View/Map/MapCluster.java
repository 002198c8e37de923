package ag.app.android.View.Map;

import ag.app.android.Model.BookAStay.BookAStayHotel;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * Map cluster item holding a hotel and its position.
 */
public class MapCluster implements ClusterItem {
    public final LatLng latLng;
    public BookAStayHotel hotel;

    public MapCluster(LatLng latLng, BookAStayHotel hotel) {
        this.latLng = latLng;
        this.hotel = hotel;
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSnippet() {
        return "";
    }
}
