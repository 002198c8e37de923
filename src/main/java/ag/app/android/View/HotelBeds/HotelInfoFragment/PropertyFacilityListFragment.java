package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.HotelFacility;
import ag.app.android.R;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.FacilityComponent.PropertyFacilitiesComponent;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Hotel.Facilities.FacilitiesAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * All facilities of the hotel, in the full screen sheet opened from the facilities preview.
 */
public class PropertyFacilityListFragment extends BaseFragment {

    public static final String PROPERTY_FACILITIES_KEY = "PropertyFacilitiesKey";
    public static final String PROPERTY_FACILITIES_HEADER_TITLE_KEY = "PropertyFacilitiesHeaderTitleKey";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.property_facilities_fragment, container, false);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component;
        FontProvider fontProvider = component.fontProvider.get();

        NavBar navBar = view.findViewById(R.id.nav_bar);
        navBar.setActivityTitleHeader(arguments.getString(PROPERTY_FACILITIES_HEADER_TITLE_KEY, ""));
        navBar.setLeftActionIcon(NavBar.Icons.close, v -> ((DialogFragment) getParentFragment()).dismiss());

        List<HotelFacility> facilities = (List<HotelFacility>) arguments.getSerializable(PROPERTY_FACILITIES_KEY);
        if (facilities == null) {
            facilities = new ArrayList<>();
        }
        ((PropertyFacilitiesComponent) view.findViewById(R.id.facilities_component)).setupFacilities(facilities);
        RecyclerView list = view.findViewById(R.id.facilities_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(new FacilitiesAdapter(getContext(), fontProvider, facilities));
        return view;
    }
}
