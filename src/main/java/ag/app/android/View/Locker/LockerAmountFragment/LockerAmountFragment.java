/*
 * Shows a number picker whose range comes from a stored facility rule, and passes the chosen value
 * to the height step. onCreateView inflates locker_amount_fragment, checks each required view in
 * turn, and builds the binding. It then takes the font provider and bookings database from the
 * application's component, wires the next button, sets fonts, and limits the picker to the
 * availability count of the rule stored for the booking. Tapping next sends the picked value and
 * the booking id to LockerChooseHeightFragment through the host activity.
 */
package ag.app.android.View.Locker.LockerAmountFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.Locker.HotelFacilityRules;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.ExtendedNumberPicker;
import ag.app.android.View.Locker.LockerActivityView;
import ag.app.android.View.Locker.LockerNavigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class LockerAmountFragment extends BaseFragment {

    public static int $r8$clinit;

    @Inject
    public FontProvider fontProvider;
    @Inject
    public BookingsDb bookingsDb;
    public QueryBuilder binding;

    public LockerAmountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.locker_amount_fragment, container, false);
        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.locker_amount_layout;
        // Each lookup runs only after the previous one succeeded, so the first missing view ends
        // the chain with missingId naming it.
        LinearLayout amountLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.locker_amount_layout);
        if (amountLayout != null) {
            missingId = R.id.locker_amount_picker;
            ExtendedNumberPicker amountPicker = (ExtendedNumberPicker) ViewBindings.findChildViewById(view,
                    R.id.locker_amount_picker);
            if (amountPicker != null) {
                missingId = R.id.locker_amount_picker_placeholder;
                TextView pickerPlaceholder = (TextView) ViewBindings.findChildViewById(view, R.id.locker_amount_picker_placeholder);
                if (pickerPlaceholder != null) {
                    missingId = R.id.locker_amount_text;
                    TextView amountText = (TextView) ViewBindings.findChildViewById(view, R.id.locker_amount_text);
                    if (amountText != null) {
                        missingId = R.id.next_button;
                        AgButton nextButton = (AgButton) ViewBindings.findChildViewById(view, R.id.next_button);
                        if (nextButton != null) {
                            // Assumes the layout's root is a ConstraintLayout.
                            binding = new QueryBuilder((ConstraintLayout) view, amountLayout, amountPicker, pickerPlaceholder, amountText, nextButton);

                            DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
                            fontProvider = component.fontProvider.get();
                            bookingsDb = component.bookingsDbProvider.get();

                            // The soft input mode is set on the host activity's window, so it
                            // stays in effect after this fragment is gone until something changes
                            // it.
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            Utils.hideKeyboard(getActivity());

                            ((AgButton) binding.fontWeights).setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                // Sent as a string; for example, a picker on 3 sends "3" under
                                // LOCKER_NUMBER_KEY.
                                bundle.putString("LOCKER_NUMBER_KEY", String.valueOf(((ExtendedNumberPicker) binding.italic).getValue()));
                                // The booking id is forwarded only when this fragment has
                                // arguments, so without them the next screen gets no
                                // BOOKING_ID_KEY.
                                if (getArguments() != null)
                                    bundle.putString("BOOKING_ID_KEY", getArguments().getString("BOOKING_ID_KEY"));
                                ((LockerActivityView)getActivity()).navigateTo(LockerNavigation.LockerChooseHeightFragment, bundle);
                            });

                            fontProvider.setFont((TextView) binding.bestEffort, "Poppins-Medium");
                            fontProvider.setFont((TextView) binding.weight, "Poppins-Regular");

                            HotelFacilityRules rules = null;
                            if (getArguments() != null) {
                                String bookingId = getArguments().getString("BOOKING_ID_KEY");
                                try {
                                    // Rules are read under "HOTELFACILITYRULE" followed by the
                                    // booking id, so a null id gives a key ending in "null". Any
                                    // exception from the read is swallowed and leaves rules null.
                                    rules = (HotelFacilityRules) bookingsDb.db.getData("HOTELFACILITYRULE" + bookingId,
                                            HotelFacilityRules.class);
                                } catch (Exception ignored) {
                                }
                            }
                            // Without stored rules, the picker keeps whatever range it already
                            // has. With rules, an availability count of 4, for example, allows
                            // values from 1 to 4.
                            if(rules != null) {
                                ((ExtendedNumberPicker) binding.italic).setMaxValue(rules.getAvailabilityCount());
                                ((ExtendedNumberPicker) binding.italic).setMinValue(1);
                            }

                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names that view's resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
