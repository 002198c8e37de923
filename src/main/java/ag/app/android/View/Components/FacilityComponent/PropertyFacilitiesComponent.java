/*
 * Custom layout that shows a fixed set of eight amenities in a four-column grid, with the ones a
 * property offers placed first. The constructor inflates the layout, finds the RecyclerView and
 * seeds hotelFacilities with the eight entries, all unavailable. setupFacilities must run after
 * construction: it marks matching entries available, reorders the list and attaches a new adapter
 * over that same list. Nothing sets an entry back to unavailable, so repeated calls accumulate
 * availability.
 */
package ag.app.android.View.Components.FacilityComponent;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.HotelFacility;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OSPermissionStateChanges;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.viewbinding.ViewBindings;

public class PropertyFacilitiesComponent extends ConstraintLayout {

  /**
   * Holds the inflated root and the grid; setupFacilities casts its from field to RecyclerView.
   */
  public final OSPermissionStateChanges binding;

  /**
   * The one list the grid displays, reordered in place by setupFacilities.
   */
  public final List<HotelFacility> hotelFacilities = new ArrayList<>();


  public PropertyFacilitiesComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
    new ArrayList<>();

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Inflated unattached and then added with addView, so the returned view is the layout root and
    // can be passed to findChildViewById and the binding.
    View view = inflater.inflate(R.layout.property_facilities_component, this, false);

    addView(view);

    RecyclerView gridLayout = (RecyclerView) ViewBindings.findChildViewById(view, R.id.grid_layout);
    // Fails fast with the resource name if the layout lacks the grid.
    if (gridLayout == null) {
      String resourceName = view.getResources().getResourceName(R.id.grid_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    binding = new OSPermissionStateChanges((LinearLayout) view, gridLayout);

    // In the layout editor there is no AeroGuestApplication, so this block is skipped and the list
    // stays empty.
    if (!isInEditMode()) {

      AeroGuestApplication app = (AeroGuestApplication) context.getApplicationContext();
      DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) app.component;
      FontProvider fontProvider = component.fontProvider.get();
      Context contextProvider = component.providesContextProvider.get();

      // Each entry's primary type is the AmenityTypes constant name, which setupFacilities
      // compares with equals. This insertion order decides the order within each group after
      // sorting.
      hotelFacilities.add(
          new HotelFacility(Utils.getString(getContext(), R.string.bookAStay_facilities_breakfast),
              HotelFacility.AmenityTypes.Breakfast.name(), false));
      hotelFacilities.add(
          new HotelFacility(Utils.getString(getContext(), R.string.hotelUniverse_wifi),
              HotelFacility.AmenityTypes.WiFi.name(), false));
      hotelFacilities.add(
          new HotelFacility(
              Utils.getString(getContext(), R.string.bookAStay_sorting_parkingButton),
              HotelFacility.AmenityTypes.Parking.name(),
              false));
      hotelFacilities.add(
          new HotelFacility(Utils.getString(getContext(), R.string.bookAStay_facilities_AC),
              HotelFacility.AmenityTypes.AC.name(), false));
      hotelFacilities.add(
          new HotelFacility(Utils.getString(getContext(), R.string.bookAStay_sorting_poolButton),
              HotelFacility.AmenityTypes.Pool.name(), false));
      hotelFacilities.add(
          new HotelFacility(Utils.getString(getContext(), R.string.bookAStay_facilities_pets),
              HotelFacility.AmenityTypes.LargePets.name(), false));
      hotelFacilities.add(
          new HotelFacility(Utils.getString(getContext(), R.string.bookAStay_sorting_barButton),
              HotelFacility.AmenityTypes.HotelBar.name(), false));
      hotelFacilities.add(
          new HotelFacility(
              Utils.getString(getContext(), R.string.bookAStay_sorting_restaurantButton),
              HotelFacility.AmenityTypes.Restaurant.name(),
              false));
    }
  }

  /**
   * facilities must be non-null. Each incoming facility marks only the first seeded entry with the
   * same primary type. Types outside the eight are ignored, and duplicates simply mark the same
   * entry again.
   */
  public void setupFacilities(List<HotelFacility> facilities){

    facilities.stream().forEach(facility -> {
      hotelFacilities.stream()
          .filter(hotelFacility -> hotelFacility.getPrimaryType().equals(facility.getPrimaryType()))
          .findFirst()
          .ifPresent(hotelFacility -> hotelFacility.setAvailable(true));
    });

    ((RecyclerView) binding.from).setLayoutManager(new GridLayoutManager(getContext(), 4));

    // Boolean.compare puts false before true, and Collections.sort is stable, so each group keeps
    // its seeded order. For example, with only WiFi available, Breakfast, WiFi, Parking sorts to
    // Breakfast, Parking, WiFi.
    Collections.sort(
        hotelFacilities,
        (HotelFacility facility1, HotelFacility facility2) ->
        {
          return Boolean.compare(facility1.isAvailable(), facility2.isAvailable());
        });

    // Reversing puts available entries first but flips the order inside each group: the example
    // above becomes WiFi, Parking, Breakfast.
    Collections.reverse(hotelFacilities);

    // Each call builds a fresh adapter over the same list, so the grid shows the list as just
    // reordered.
    FacilityComponentAdapter adapter = new FacilityComponentAdapter(hotelFacilities, getContext());

    ((RecyclerView) binding.from).setAdapter(adapter);
  }
}
