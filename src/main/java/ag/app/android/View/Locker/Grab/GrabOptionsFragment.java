/*
 * Lists a booking's hotel facility areas and passes the one the user taps to the host activity.
 * onCreateView creates a LockerGrabPresenter, takes the font provider and bookings database from
 * the application's component, and loads the booking and its locker reservation details into the
 * presenter by the BOOKING_ID_KEY argument. The title, list and header image are filled only when
 * reservation details exist. Otherwise the layout is returned as inflated. Row taps come back
 * through onAreaClicked.
 */
package ag.app.android.View.Locker.Grab;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.LayoutManagerWrappers.WrapLinearLayoutManager;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.Locker.HotelFacilityRules;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Locker.LockerActivityView;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import javax.inject.Inject;

public class GrabOptionsFragment extends BaseFragment implements GrabOptionsView {

    @Inject
    public LockerGrabPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public BookingsDb bookingsDb;
    public QueryBuilder binding;



    public GrabOptionsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = QueryBuilder.inflate(inflater, container, false);
        // Assumes the host's application is an AeroGuestApplication whose component is a
        // DaggerIApplicationsComponent; the fields are filled from that component's providers
        // here.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        presenter = new LockerGrabPresenter();
        fontProvider = component.fontProvider.get();
        bookingsDb = component.bookingsDbProvider.get();

        presenter.attachView(this);
        // Without arguments, both presenter fields stay null, and the check below skips all
        // content. The booking id is read from the arguments once per lookup.
        presenter.reservationModel = getArguments() != null ? bookingsDb.getBooking(getArguments().getString("BOOKING_ID_KEY")) : null;
        presenter.reservationDetails = getArguments() != null ? bookingsDb.getLockerReservationDetails(getArguments().getString("BOOKING_ID_KEY")) : null;
        fontProvider.setFont((TextView) binding.width, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.weight, "Poppins-Regular");
        if (presenter.reservationDetails != null) {
            // The title is set only when the hotel name is known, and the formatted welcome string
            // is upper-cased; otherwise the text view keeps the layout's text.
            if (presenter.reservationModel != null && presenter.reservationModel.getHotelName() != null)
                ((TextView) binding.width).setText(Utils.getString(getContext(), R.string.locker_welcomeTo, presenter.reservationModel.getHotelName()).toUpperCase());
            ((RecyclerView) binding.fontWeights).setLayoutManager(new WrapLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            ((RecyclerView) binding.fontWeights).setHasFixedSize(true);

            // The fragment itself is the adapter's listener, so row taps arrive at onAreaClicked
            // below.
            GrabAdapter adapter = new GrabAdapter(presenter.reservationDetails.getHotelFacilityRules(),getContext(), fontProvider, this);
            ((RecyclerView) binding.fontWeights).setAdapter(adapter);

            // Glide.with(this) ties the load to this fragment's lifecycle. With no URL, the image
            // view keeps what the layout gives it.
            if (presenter.reservationDetails.getImageUrl() != null) {
                Drawable placeholder = Utils.getDrawable(getContext(), R.drawable.ic_no_image);
                Glide.with(this).asDrawable()
                        .load(presenter.reservationDetails.getImageUrl())
                        .apply(new RequestOptions().error(placeholder))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into((ImageView) binding.italic);
            }
        }
        return binding.getRoot();
    }

    /**
     * Forwards the chosen area to the host activity. If the host is not a LockerActivityView, or
     * there is no host, the exception is logged and the tap does nothing.
     */
    @Override
    public void onAreaClicked(HotelFacilityRules rules) {
        try {
            ((LockerActivityView) getActivity()).setArea(rules);
        } catch (Exception e) {
            Log.e("GrabOptionsFragment", "Could not forward the selected area to the host activity", e);
        }
    }
}
