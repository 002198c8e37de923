/*
 * Draws hotel markers and hotel clusters on the map as icons built from inflated layouts. A single
 * hotel gets a pin coloured by sold-out state and hotel type; groups of four or more become a
 * cluster icon showing the count and the lowest positive rate, gold when any member is AG-ready.
 * One IconGenerator and two pre-inflated layouts are shared by all renders, so each render sets
 * the background and content view before making its bitmap.
 */
package ag.app.android.View.Map;

import ag.app.android.Fonts.CustomTypeFaceSpan;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

public class MarkerClusterRenderer extends DefaultClusterRenderer<MapCluster> {
	
	public final Context context;
	public final LinearLayout clusterView;
	public final LinearLayout markerView;
	public final IconGenerator iconGenerator;
	
	/**
	 * Both layouts are inflated once here with no parent and reused for every marker rather than
	 * per render.
	 */
	public MarkerClusterRenderer(Context context, GoogleMap map, ClusterManager<MapCluster> clusterManager) {
		super(context, map, clusterManager);
		
		this.context = context;
		
		iconGenerator = new IconGenerator(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		markerView = (LinearLayout) inflater.inflate(R.layout.book_a_stay_map_marker, null, false);
		clusterView = (LinearLayout) inflater.inflate(R.layout.book_a_stay_map_marker_large, null, false);
	}
	
	@Override
	public void onBeforeClusterItemRendered(MapCluster item, MarkerOptions markerOptions) {
		BookAStayHotel hotel = item.hotel;
		// Sold-out wins over type, so a sold-out AGREADY hotel is grey; a null type falls through
		// to purple.
		Drawable backgroundDrawable = hotel.isSoldOut()
				? Utils.getDrawable(context, R.drawable.ic_map_pin_grey)
				: hotel.getHotelType() != null && hotel.getHotelType()
				.equals("AGREADY")
				? Utils.getDrawable(context, R.drawable.ic_map_pin_gold)
				: Utils.getDrawable(context, R.drawable.ic_map_pin_purple);
		
		iconGenerator.setBackground(backgroundDrawable);
		iconGenerator.setContentView(markerView);
		iconGenerator.makeIcon(String.format("%.0f %s", hotel.getPrioritizedMinRate(), hotel.getPrioritizedCurrency()));
		// The marker bitmap is rendered from markerView with the background chosen above.
		markerOptions
				.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
	}
	
	@Override
	public void onBeforeClusterRendered(Cluster<MapCluster> cluster, MarkerOptions markerOptions) {
		int clusterSize = cluster.getSize();
		// Acts as a ceiling: only rates above zero and below 100000 are taken. With rates 0, 80
		// USD and 95 EUR the label shows 80 USD; if no rate qualifies it shows 100000 with an
		// empty currency.
		double priceMin = 100000;
		String currency = "";
		// Set when any one member is AG-ready, so a single such hotel turns the whole cluster
		// gold.
		boolean isAgReadyCluster = false;
		
		for (MapCluster mapCluster : cluster.getItems()) {
			if (mapCluster.hotel != null) {
				if (priceMin > mapCluster.hotel.getPrioritizedMinRate()
						&& mapCluster.hotel.getPrioritizedMinRate() > 0) {
					priceMin = mapCluster.hotel.getPrioritizedMinRate();
					currency = mapCluster.hotel.getPrioritizedCurrency();
				}
				if (mapCluster.hotel.getHotelType() != null && mapCluster.hotel.getHotelType()
						.equals("AGREADY"))
					isAgReadyCluster = true;
			}
		}
		
		Drawable backgroundDrawable = isAgReadyCluster
				? Utils.getDrawable(context, R.drawable.ic_map_pin_gold)
				: Utils.getDrawable(context, R.drawable.ic_map_pin_purple);
		iconGenerator.setBackground(backgroundDrawable);
		
		// Two lines: the count with the hotels string, then the from string, the lowest price
		// rounded to no decimals and its currency.
		String hotelsLabel = String.format("%d %s\n%s %.0f %s",
				clusterSize,
				Utils.getString(context, R.string.bookAStay_search_hotels),
				Utils.getString(context, R.string.hotelBedsArea_from),
				priceMin,
				currency);
		SpannableString spannableString = new SpannableString(hotelsLabel);
		
		// bold font up to the end of the "hotels" label
		CustomTypeFaceSpan titleTypeFaceSpan = new CustomTypeFaceSpan(Utils.getFont(context, R.font.poppins_bold));
		// Finds the hotels string that follows the count, so the bold span covers the count and
		// that word while the second line stays regular.
		int spanCount = hotelsLabel.indexOf(Utils.getString(context, R.string.bookAStay_search_hotels));
		spannableString.setSpan(titleTypeFaceSpan, 0, spanCount + Utils.getString(context, R.string.bookAStay_search_hotels)
				.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		iconGenerator.setContentView(clusterView);
		iconGenerator.makeIcon(spannableString);
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
	}
	
	@Override
	public boolean shouldRenderAsCluster(Cluster<MapCluster> cluster) {
		// Groups of three or fewer are drawn as separate hotel markers.
		return cluster.getSize() >= 4;
	}
}
