/*
 * Builds the screen that lists an available room's facilities. onCreateView inflates a scrolling
 * layout, looks up its three required child views one by one and throws if any is absent. It then
 * takes the bookings database and font provider from the application's Dagger component, wires the
 * nav bar's back arrow and sets the bold font on the amenities title. Finally it adds one
 * RoomFacilityComponent to the grid for each RoomFeature of the model stored under the key
 * "RoomModel".
 */
package ag.app.android.View.Hotel.RoomUpselling.RoomFacilities;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.R;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.RoomFacilityComponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import ag.app.android.Utils.TripleViewBinding;
import androidx.gridlayout.widget.GridLayout;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class RoomFacilitiesFragment extends BaseFragment {
    public TripleViewBinding binding;

    @Inject
    public FontProvider fontProvider;
    @Inject
    public BookingsDb bookingsDb;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.room_facilities_fragment_layout, container, false);

        // Bind the layout's views, reporting the first one that is missing
        int missingId = R.id.amenities_text;
        TextView amenitiesText = (TextView) ViewBindings.findChildViewById(root, R.id.amenities_text);
        if (amenitiesText != null) {
            // missingId is moved forward before each lookup, so if the chain stops, the thrown
            // message names the view that was not found rather than an earlier one.
            missingId = R.id.nav_bar;
            NavBar navBar = (NavBar) ViewBindings.findChildViewById(root, R.id.nav_bar);
            if (navBar != null) {
                missingId = R.id.room_facilities_layout;
                GridLayout roomFacilitiesLayout =
                        (GridLayout) ViewBindings.findChildViewById(root, R.id.room_facilities_layout);
                if (roomFacilitiesLayout != null) {
                    binding = new TripleViewBinding((ScrollView) root, amenitiesText, navBar, roomFacilitiesLayout);

                    // The injected fields are overwritten here from the component's providers;
                    // this needs the fragment to be attached, since getActivity() is dereferenced.
                    DaggerIApplicationsComponent daggerIApplicationsComponent =
                            (DaggerIApplicationsComponent) ((AeroGuestApplication)getActivity().getApplication()).component;
                    bookingsDb = daggerIApplicationsComponent.bookingsDbProvider.get();
                    fontProvider = daggerIApplicationsComponent.fontProvider.get();

                    ((NavBar) binding.solverVariablePool).setLeftActionIcon(NavBar.Icons.backArrow, v -> {
                        getActivity().onBackPressed();
                    });

                    fontProvider.setFont((TextView) binding.arrayRowPool,"Poppins-Bold");

                    AvailableRoomModel availableRoomModel = bookingsDb.getAvailableRoomModel("RoomModel");

                    // With no stored model the grid stays empty and the screen still shows.
                    if (availableRoomModel != null) {

                        // Features are added in list order, one component each, and the grid
                        // places them by its own layout rules.
                        for (RoomFeature roomFeature : availableRoomModel.getRoomFeatures()) {
                            RoomFacilityComponent roomFacilityComponent = new RoomFacilityComponent(getContext());
                            roomFacilityComponent.setupView(roomFeature);
                            ((GridLayout) binding.mIndexedVariables).addView(roomFacilityComponent);
                        }
                    }

                    return (ScrollView) binding.optimizedArrayRowPool;
                }
            }
        }
        // Reached only when a lookup returned null; e.g. if the nav bar is missing, missingId
        // still holds R.id.nav_bar and its resource name goes into the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
