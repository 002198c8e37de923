/*
 * Wraps one hotel with its map position so the clustering library can place it; title and snippet
 * stay empty strings unless the four-argument constructor sets them.
 */
package ag.app.android.View.Map;

import ag.app.android.Model.BookAStay.BookAStayHotel;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * Map cluster item holding a hotel and its position.
 */
public class MapCluster implements ClusterItem {
    /**
     * Fixed at construction and returned by getPosition, so the clusterer always sees the position
     * the item was created with.
     */
    public final LatLng latLng;
    public BookAStayHotel hotel;
    public String title = "";
    public String snippet = "";

    public MapCluster(LatLng latLng, BookAStayHotel hotel) {
        this.latLng = latLng;
        this.hotel = hotel;
    }

    public MapCluster(LatLng latLng, String title, String snippet, BookAStayHotel hotel) {
        this(latLng, hotel);
        this.title = title;
        this.snippet = snippet;
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }
}
