/*
 * Shows the facilities of one hotel as a list grouped under localized headings. The hotel is
 * looked up in the local book-a-stay store by a code from the fragment arguments. onCreateView
 * inflates and checks the layout, takes its font provider and store from the application
 * component, sets up the nav bar, and passes the facility list to the facilities component. It
 * then remaps some primary types to General, sorts by heading with getHeader, inserts one heading
 * entry before each group and hands the result to FacilitiesAdapter.
 */
package ag.app.android.View.Hotel.Facilities;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BookAStayHotelContent;
import ag.app.android.Model.BookAStay.HotelFacility;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.FacilityComponent.PropertyFacilitiesComponent;
import ag.app.android.View.Components.NavBar;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class FacilitiesFragment extends BaseFragment
{
    public static int $r8$clinit;


	/**
	 * The casts below show which view each field holds: imageProgress is the nav bar,
	 * benefitsTitle the facilities component and benefitsImage the recycler view.
	 */
	public HotelBenefitsBinding binding;

	@Inject
	public FontProvider fontProvider;

	@Inject
	public BookAStayDb bookAStayDb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.property_facilities_fragment, container, false);

		// Look up every required child view; the first one missing is reported
		View divider = ViewBindings.findChildViewById(root, R.id.divider);
		if (divider == null) throw missingViewException(root, R.id.divider);

		PropertyFacilitiesComponent facilitiesComponent = (PropertyFacilitiesComponent) ViewBindings.findChildViewById(root, R.id.facilities_component);
		if (facilitiesComponent == null) throw missingViewException(root, R.id.facilities_component);

		TextView facilitiesHeader = (TextView) ViewBindings.findChildViewById(root, R.id.facilities_header);
		if (facilitiesHeader == null) throw missingViewException(root, R.id.facilities_header);

		RecyclerView facilitiesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.facilities_recycler_view);
		if (facilitiesRecyclerView == null) throw missingViewException(root, R.id.facilities_recycler_view);

		TextView mainAmenities = (TextView) ViewBindings.findChildViewById(root, R.id.main_amenities);
		if (mainAmenities == null) throw missingViewException(root, R.id.main_amenities);

		NavBar navBar = (NavBar) ViewBindings.findChildViewById(root, R.id.nav_bar);
		if (navBar == null) throw missingViewException(root, R.id.nav_bar);

		// The arguments must follow the binding constructor's order: root, divider, component,
		// header text, recycler view, amenities text, nav bar.
		binding = new HotelBenefitsBinding((LinearLayout) root, divider, facilitiesComponent, facilitiesHeader, facilitiesRecyclerView, mainAmenities, navBar);

		// Both dependencies come straight from the application component's providers rather than
		// through an inject call, so this must run before fontProvider or bookAStayDb is used.
		DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
		fontProvider = component.fontProvider.get();
		bookAStayDb = component.bookAStayDbProvider.get();

		fontProvider.setFont((TextView) binding.benefitsDescription, "Poppins-Bold");
		fontProvider.setFont((TextView) binding.benefitsSubtitle, "Poppins-Bold");

		((NavBar) binding.imageProgress).setLeftActionIcon(NavBar.Icons.backArrow, getActivity() != null ? this::getBack : null);
		((NavBar) binding.imageProgress).setActivityTitleHeader(Utils.getString(getContext(), R.string.bookAStay_book));
		((NavBar) binding.imageProgress).setActivityTitleBody(Utils.getString(getContext(), R.string.bookAStay_facilities_and_policies));

		// Without arguments the code is an empty string. If the lookup returns null, no list is
		// set up and only the nav bar is configured.
		String hotelCode = getArguments() != null ? getArguments().getString("content") : "";

		BookAStayHotelContent hotelContent  = bookAStayDb.getHotelContent(hotelCode);
		if (hotelContent != null)
		{
			// The facilities component gets this list before the remapping and sorting below run.
			List<HotelFacility> facilityList = hotelContent.getFacilities();

			((PropertyFacilitiesComponent) binding.benefitsTitle).setupFacilities(facilityList);

			List<HotelFacility> facilityHotelList = hotelContent.getFacilities();

			// HotelLocation and Entertainment items are changed in place to General, so they share
			// the General heading and never reach getHeader's Entertainment case.
			facilityHotelList.stream().filter(item -> item.getPrimaryType().equals("HotelLocation") || item.getPrimaryType().equals("Entertainment"))
					.forEach(item -> item.setPrimaryType(HotelFacility.AmenityTypes.General.name()));

			// Sorting by the localized heading puts all items with the same heading next to each
			// other; Collections.sort is stable, so items within one heading keep their stored
			// order.
			Collections.sort(facilityHotelList, (primaryType, t1) -> getHeader(primaryType.getPrimaryType()).compareTo(getHeader(t1.getPrimaryType())));
			try
			{
				// Each heading must appear once, directly before its group; this relies on the
				// sort above having made the groups contiguous.
				List<HotelFacility> facilities = new ArrayList<>();

				HashSet<String> headers = new HashSet<>();

				facilityHotelList.stream().forEach(item ->
				{
					// For example, if the sorted list holds a Pool item followed by a Wellness
					// item, the Pool item adds a heading entry with list type 1. The Wellness item
					// maps to the same wellness heading, finds it in the set and adds none.
					if (!headers.contains(getHeader(item.getPrimaryType()))) facilities.add(new HotelFacility(getHeader(item.getPrimaryType()), 1));

					facilities.add(item);
					headers.add(getHeader(item.getPrimaryType()));
				});

				// If anything above throws, this assignment is skipped, and the adapter gets the
				// sorted list with no heading entries.
				facilityHotelList = facilities;
			}
			catch (Exception ignored)
			{
			}


			((RecyclerView) binding.benefitsImage).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

			// The list type 1 given to the heading entries is what makes the adapter draw them
			// with the header holder.
			FacilitiesAdapter itemAdapter = new FacilitiesAdapter(getContext(), fontProvider, facilityHotelList);
			((RecyclerView) binding.benefitsImage).setAdapter(itemAdapter);

		}

		return (View) binding.rootView;
	}

	/**
	 * Puts the missing view's resource name in the message, so a layout without one of the
	 * required IDs fails at once and names the view.
	 */
	private static NullPointerException missingViewException(View root, int id)
	{
		return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
	}

	/**
	 * Maps a primary type name to its localized heading, and several types share one heading, such
	 * as Pool and Wellness. A name that is not an AmenityTypes constant makes valueOf throw
	 * IllegalArgumentException, which falls back to the General heading.
	 */
	public final String getHeader(String type)
	{
		try
		{
			HotelFacility.AmenityTypes amenitiesTypes = HotelFacility.AmenityTypes.valueOf(type);

			switch (amenitiesTypes)
			{
				case Accessibility:
					return Utils.getString(getContext(), R.string.bookAStay_facilities_accessibility);

				case Activities:
					return Utils.getString(getContext(), R.string.bookAStay_facilities_activities);

				case Breakfast:
					return Utils.getString(getContext(), R.string.bookAStay_facilities_mealsDrinks);

				case Business:
					return Utils.getString(getContext(), R.string.bookAStay_facilities_business);

				case Entertainment:
					return Utils.getString(getContext(), R.string.bookAStay_facilities_entertainment);

				case HotelBar:
				case Restaurant:
					return Utils.getString(getContext(), R.string.bookAStay_facilities_resturantServices);

				case LargePets:
				case Policies:
				case SmallPets:
					return Utils.getString(getContext(), R.string.bookAStay_facilities_policies);

				case Payment:
					return Utils.getString(getContext(), R.string.bookAStay_facilities_payment);

				case Pool:
				case Wellness:
					return Utils.getString(getContext(), R.string.bookAStay_facilities_wellness);

				case Services:
					return Utils.getString(getContext(), R.string.bookAStay_facilities_services);

				case WiFi:
					return Utils.getString(getContext(), R.string.bookAStay_facilities_internetAccess);

				// Any AmenityTypes constant not listed above falls through to the General heading.
				default:
				case General:
					return Utils.getString(getContext(), R.string.bookAStay_facilities_general);

			}
		}
		catch (IllegalArgumentException ignored)
		{
			return Utils.getString(getContext(), R.string.bookAStay_facilities_general);
		}
	}

	/**
	 * The nav bar's back arrow: leaves the facilities list the way the back key does.
	 */
	public void getBack(View view)
	{
		// getActivity returns null once the fragment is detached, so a late tap does nothing.
		if (getActivity() != null)
			getActivity().onBackPressed();
	}
}
