/*
 * Shows the list of room types a booking can be upgraded to. newInstance stores a colour key,
 * booking id and view context in the arguments, and onCreateView reads them back. It binds the
 * recycler view and title and sets the title's font and text. It enables or disables the layout
 * held in the binding's mIndexedVariables field according to the view context. It then loads the
 * booking's stored room types and hands them, with the colour, to a ChooseRoomTypeAdapter.
 * collapse and expand toggle that enabled state and rely on binding, so they work only after
 * onCreateView has run.
 */
package ag.app.android.View.Hotel.RoomUpselling.UpgradeRoom;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.RoomUpselling.RoomType;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomCommons;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition.FragmentExpandable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ag.app.android.Utils.TripleViewBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class ChooseRoomTypeFragment extends Fragment implements ChooseRoomTypeView, FragmentExpandable {
    public TripleViewBinding binding;
    @Inject public FontProvider fontProvider;
    @Inject public BookingsDb bookingsDb;

    /**
     * The three keys written here are the ones onCreateView reads; viewContext must be the exact
     * name of a ChooseRoomCommons.ViewContexts constant.
     */
    public static ChooseRoomTypeFragment newInstance(String colorKey, String bookingId, String viewContext)
    {
        Bundle args = new Bundle();
        args.putString("ColorKey", colorKey);
        args.putString("BookingId", bookingId);
        args.putString("ViewContextKey", viewContext);
        ChooseRoomTypeFragment fragment = new ChooseRoomTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Disables the layout held in binding.mIndexedVariables; binding is null before onCreateView,
     * so an earlier call throws.
     */
    @Override
    public void collapse() {
        ((RelativeLayout) binding.mIndexedVariables).setEnabled(false);
    }

    @Override
    public void expand() {
        ((RelativeLayout) binding.mIndexedVariables).setEnabled(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.generic_recyclerview_layout, container, false);

        // Bind the layout's views, reporting the first one that is missing
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recycler_view);
        if (recyclerView != null) {
            missingId = R.id.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.title_text);
            if (titleText != null) {
                RelativeLayout rootLayout = (RelativeLayout) root;
                binding = new TripleViewBinding(rootLayout, recyclerView, titleText, rootLayout);

                DaggerIApplicationsComponent daggerIApplicationsComponent =
                        (DaggerIApplicationsComponent) ((AeroGuestApplication)getActivity().getApplication()).component;
                fontProvider = daggerIApplicationsComponent.fontProvider.get();
                bookingsDb = daggerIApplicationsComponent.bookingsDbProvider.get();

                fontProvider.setFont((TextView) binding.solverVariablePool, "Poppins-Bold");
                ((TextView) binding.solverVariablePool)
                        .setText(Utils.getString(getContext(), R.string.roomUpselling_upgradeRoom_selectType));

                // Enum.valueOf throws NullPointerException for a null name and
                // IllegalArgumentException for an unknown one, so the fragment needs arguments
                // carrying a valid ViewContextKey.
                ChooseRoomCommons.ViewContexts viewContext =
                        ChooseRoomCommons.ViewContexts.valueOf(getArguments() != null ? getArguments().getString("ViewContextKey") : null);
                // Only FullScreen and Transition change the enabled state; any other constant
                // leaves the layout's default.
                switch (viewContext)
                {
                    case FullScreen:
                        expand();
                        break;
                    case Transition:
                        collapse();
                        break;
                }

                // Load the room types stored for the booking
                List<RoomType> roomTypes = null;
                // The key joins a fixed prefix to the booking id, so booking id "42" reads key
                // "ROOMUPSELLINGTYPES42". Any exception during the read leaves roomTypes null, and
                // the result is used through an unchecked cast from a raw ArrayList.
                if (getArguments() != null) {
                    try {
                        roomTypes = (List<RoomType>) bookingsDb.db.getData(
                                "ROOMUPSELLINGTYPES" + getArguments().getString("BookingId"), ArrayList.class);
                    } catch (Exception e) {
                        roomTypes = null;
                    }
                }

                // With no arguments, both the list and the colour passed here are null.
                ChooseRoomTypeAdapter adapter =
                        new ChooseRoomTypeAdapter(
                            this,
                            roomTypes,
                            getContext(),
                            getArguments() != null ? getArguments().getString("ColorKey") : null);

                ((RecyclerView) binding.arrayRowPool).setLayoutManager(new LinearLayoutManager(getContext()));
                ((RecyclerView) binding.arrayRowPool).setAdapter(adapter);

                return binding.getRoot_2();
            }
        }
        // Reached when recycler_view or title_text is missing; missingId holds whichever lookup
        // failed first.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
