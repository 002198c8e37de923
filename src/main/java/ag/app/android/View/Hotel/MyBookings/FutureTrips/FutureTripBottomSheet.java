/*
 * Bottom sheet for one saved future trip, offering three actions: booking a stay, grabbing an
 * existing booking, or marking it as not a trip. onCreateView inflates the layout, checks that
 * five child views exist, and wraps them in a QueryBuilder binding. It then takes its dependencies
 * from the application's Dagger component and loads the trip whose ID is passed under
 * "FutureTripKey". Finally it wires each control to a method on the parent fragment, which must
 * implement BookingsView.
 */
package ag.app.android.View.Hotel.MyBookings.FutureTrips;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.UserApi;
import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.R;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingsView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class FutureTripBottomSheet extends BaseSheetFragment {

    /**
     * Holds the views found in onCreateView; it stays null until that method finishes.
     */
    public QueryBuilder binding;
    @Inject public FontProvider fontProvider;
    @Inject public BookingsDb bookingsDb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.future_trips_bottom_sheet_layout, container, false);

        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.book_a_hotel_button;
        AgButton bookAHotelButton = (AgButton) ViewBindings.findChildViewById(view, R.id.book_a_hotel_button);
        if (bookAHotelButton != null) {
            missingId = R.id.calendar_drag;
            View calendarDrag = ViewBindings.findChildViewById(view, R.id.calendar_drag);
            if (calendarDrag != null) {
                missingId = R.id.grab_existing_booking_button;
                AgButton grabExistingBookingButton = (AgButton) ViewBindings.findChildViewById(view, R.id.grab_existing_booking_button);
                if (grabExistingBookingButton != null) {
                    missingId = R.id.header_text;
                    TextView headerText = (TextView) ViewBindings.findChildViewById(view, R.id.header_text);
                    if (headerText != null) {
                        missingId = R.id.this_is_not_a_trip_text;
                        TextView notATripText = (TextView) ViewBindings.findChildViewById(view, R.id.this_is_not_a_trip_text);
                        if (notATripText != null) {
                            // The inflated root is cast to LinearLayout, so the layout's top
                            // element must be a LinearLayout.
                            binding = new QueryBuilder((LinearLayout) view, bookAHotelButton, calendarDrag,
                                    grabExistingBookingButton, headerText, notATripText);

                            // The application must be an AeroGuestApplication whose component is
                            // the generated Dagger class; otherwise these casts throw
                            // ClassCastException.
                            DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity()
                                    .getApplication()).component;
                            fontProvider = component.fontProvider.get();
                            bookingsDb = component.bookingsDbProvider.get();

                            UserApi userApi = component.providesUserApiProvider.get();
                            component.preferences();
                            AGLogger logger = component.providesLoggerProvider.get();

                            // Two of the binding's text views get the bold font, and the click
                            // handlers below refer to views by these same binding field names.
                            fontProvider.setFont((TextView) binding.fontWeights, "Poppins-Bold");
                            fontProvider.setFont((TextView) binding.bestEffort, "Poppins-Bold");

                            // Without arguments the trip stays null, and every handler below then
                            // passes null to the parent fragment.
                            FutureTrip futureTrip = null;
                            if(getArguments() != null){
                                String id = getArguments().getString("FutureTripKey");
                                futureTrip = bookingsDb.getFutureTrip(id);
                            }

                            // The cast throws if the parent fragment is not a BookingsView. If
                            // there is no parent, each click raises a NullPointerException, which
                            // the handler's catch prints.
                            BookingsView parentFragment = (BookingsView) getParentFragment();
                            // The lambdas need an effectively final copy because futureTrip is
                            // reassigned above.
                            FutureTrip finalFutureTrip = futureTrip;
                            ((AgButton) binding.width).setOnClickListener(clicked -> {
                                try {
                                    parentFragment.showBookAStay(finalFutureTrip);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });

                            ((TextView) binding.fontWeights).setOnClickListener(clicked -> {
                                    try {
                                        parentFragment.removeFutureTrip(finalFutureTrip);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                            });

                            ((AgButton) binding.weight).setOnClickListener(clicked -> {
                                try {
                                    parentFragment.showGrab(finalFutureTrip);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });

                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; missingId names the first view that was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
