/*
 * Sheet where the guest enters a PMS booking number. onCreateView checks each required child view
 * in turn and fills dependencies by hand from the application's Dagger component. It then attaches
 * the presenter and loads the stored booking list. onError restores the form with the error text
 * shown. onSuccess marks the matching booking ReadyToClaim in the owning determine-booking
 * fragment's adapter, re-sorts the pages, moves the pager to that booking and dismisses the sheet.
 */
package ag.app.android.View.Grab.GrabEnterBookingNumberFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.Grab.DetermineGrabResponseModel;
import ag.app.android.R;
import ag.app.android.View.Base.BaseActivityOnClickListener;
import ag.app.android.View.Base.BaseActivityView;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Grab.DetermineBookingFragment.GrabDetermineBookingFragment;
import ag.app.android.View.Grab.DetermineBookingFragment.PmsNumberVerifiedMetric;
import ag.app.android.View.Grab.DetermineBookingFragment.GrabViewPagerAdapter;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ag.app.android.Utils.TripleViewBinding;
import androidx.core.view.BetterViewPager;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class GrabEnterBookingNumberFragment extends BaseSheetFragment implements EnterBookingNumberView {

    /**
     * Both bindings stay null until onCreateView finishes, so onError and onSuccess depend on it
     * having run.
     */
    public HotelBenefitsBinding binding;
    public TripleViewBinding pmsBinding;
    @Inject public FontProvider fontProvider;
    @Inject public BookingsDb bookingsDb;
    @Inject public EnterBookingNumberPresenter presenter;
    /**
     * BookingNoListener declares no methods. At runtime this must be a
     * GrabDetermineBookingFragment, because onSuccess casts it to one.
     */
    public final GrabEnterBookingNumberFragment.BookingNoListener listener;

    public GrabEnterBookingNumberFragment(BookingNoListener listener) {
        this.listener = listener;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.enter_booking_number_fragment_layout, container, false);

        // id always names the view being looked up, so the exception below reports the first one
        // missing. For example, if calendar_drag is found but the confirm button is not, the
        // message names enter_booking_number_confirm_btn.
        int id = R.id.calendar_drag;
        android.view.View calendarDrag = ViewBindings.findChildViewById(view, R.id.calendar_drag);
        if (calendarDrag != null) {
            id = R.id.enter_booking_number_confirm_btn;
            AgButton enterBookingNumberConfirmBtn = (AgButton) ViewBindings.findChildViewById(view, R.id.enter_booking_number_confirm_btn);
            if (enterBookingNumberConfirmBtn != null) {
                id = R.id.enter_booking_number_description;
                TextView enterBookingNumberDescription = (TextView) ViewBindings.findChildViewById(view, R.id.enter_booking_number_description);
                if (enterBookingNumberDescription != null) {
                    id = R.id.enter_booking_number_nav_bar;
                    NavBar enterBookingNumberNavBar = (NavBar) ViewBindings.findChildViewById(view, R.id.enter_booking_number_nav_bar);
                    if (enterBookingNumberNavBar != null) {
                        id = R.id.error_text;
                        TextView errorText = (TextView) ViewBindings.findChildViewById(view, R.id.error_text);
                        if (errorText != null) {
                            id = R.id.pms_layout;
                            android.view.View pmsLayout = ViewBindings.findChildViewById(view, R.id.pms_layout);
                            if (pmsLayout != null) {
                                TripleViewBinding pmsLayoutBinding = TripleViewBinding.bindPmsLayout(pmsLayout);

                                // The layout root must be a NestedScrollView, or this cast throws.
                                binding = new HotelBenefitsBinding((NestedScrollView) view, calendarDrag, enterBookingNumberConfirmBtn, enterBookingNumberDescription, enterBookingNumberNavBar, errorText, pmsLayoutBinding);

                                pmsBinding = pmsLayoutBinding;

                                // The application must be an AeroGuestApplication whose component
                                // is the generated Dagger class, or these casts throw.
                                AeroGuestApplication deuAppl = (AeroGuestApplication) getActivity().getApplication();
                                DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) deuAppl.component;

                                fontProvider = component.fontProvider.get();
                                bookingsDb = component.bookingsDbProvider.get();

                                // Builds a new presenter and replaces anything held in the
                                // presenter field.
                                EnterBookingNumberPresenter enterBookingNumberPresenter = new EnterBookingNumberPresenter();
                                enterBookingNumberPresenter.hotelApi = component.providesHotelApiProvider.get();
                                enterBookingNumberPresenter.logger = component.providesLoggerProvider.get();
                                presenter = enterBookingNumberPresenter;

                                // Attaching here lets the compare callback's isViewAttached checks
                                // pass, so results can reach this view.
                                presenter.attachView(this);

                                // The arguments only act as a switch: their contents are never
                                // read. The list is loaded from bookingsDb under a fixed key, and
                                // any exception leaves it null.
                                Bundle args = getArguments();
                                ArrayList<DetermineGrabResponseModel> bookingList = null;
                                if (args != null) {
                                    try
                                    {
                                        bookingList = (ArrayList<DetermineGrabResponseModel>) bookingsDb.db.getData("GRAB_BOOKING_LISTGrabModelKey", ArrayList.class);
                                    } catch (Exception ignore) { }
                                }

                                presenter.booking = bookingList;

                                ((NavBar) binding.benefitsImage).hideLeftActionIcon();
                                ((AgButton) binding.benefitsTitle).setOnClickListener(new BaseActivityOnClickListener(this));

                                // The same font is applied to both fields swapped by onError.
                                fontProvider.setFont((TextView) binding.benefitsDescription, "Poppins-Regular");
                                fontProvider.setFont((TextView) binding.benefitsSubtitle, "Poppins-Regular");

                                // Returns the same inflated view, now wrapped by the binding.
                                return (NestedScrollView) binding.rootView;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns id into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Called by CompareBookingNumberCallback on a server or API error while the view is attached.
     * It re-enables the button so the guest can retry and shows benefitsSubtitle in place of
     * benefitsDescription.
     */
    @Override
    public void onError() {
        ((AgButton) binding.benefitsTitle).setEnabled(true);
        ((TextView) binding.benefitsSubtitle).setVisibility(android.view.View.VISIBLE);
        ((TextView) binding.benefitsDescription).setVisibility(android.view.View.GONE);
    }

    @Override
    public void onSuccess() {
        // The matching below uses the text as typed, with no trimming.
        String bookingNo = ((EditText) pmsBinding.solverVariablePool).getText().toString();
        // Throws ClassCastException if the listener is not a GrabDetermineBookingFragment.
        GrabDetermineBookingFragment determineFragment = (GrabDetermineBookingFragment) listener;
        determineFragment.logger.withMetricI(new PmsNumberVerifiedMetric(determineFragment));
        // A failure to add support information is only printed, so the claim update still runs.
        try {
            ((BaseActivityView) determineFragment.getActivity()).addAdditionalSupportInformation("PMSNumber", bookingNo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mark the booking whose PMS number matches as ready to claim and show it
        GrabViewPagerAdapter adapter = determineFragment.adapter;
        // Only the first booking whose PMS number equals the typed text is marked. Since bookingNo
        // is the receiver of equals, a model with a null PMS number never matches.
        DetermineGrabResponseModel matchedModel = null;
        for (DetermineGrabResponseModel model : adapter.grabModels) {
            if (bookingNo.equals(model.getPMSBookingNumber())) {
                model.setBookingState(DetermineGrabResponseModel.BookingStates.ReadyToClaim.name());
                matchedModel = model;
                break;
            }
        }
        // The state change can move the booking, so the list is re-sorted before the pages are
        // rebuilt. For example, a ReadyToClaim booking takes that constant's place in the enum
        // order.
        adapter.sortBookings();
        adapter.notifyDataSetChanged();
        // The position is looked up after sorting, because the matched booking may have moved. If
        // nothing matched, matchedModel stays null and index is -1.
        int index = adapter.grabModels.indexOf(matchedModel);
        ((BetterViewPager) determineFragment.determineMultipleBookingsBinding.navBar).setCurrentItem(index);
        // Recounts the bookings still to verify from the re-sorted list.
        determineFragment.setupBookingsLeftToVerify(determineFragment.adapter.grabModels);
        // Dismisses only after the determine-booking fragment has been updated.
        dismiss();
    }

    public interface BookingNoListener {
    }
}
