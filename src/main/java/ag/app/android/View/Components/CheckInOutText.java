/*
 * Inflates a check-in/check-out layout, checks and binds its child views, then fills them with
 * arrival and departure dates and times. The constructor builds the final binding that every other
 * method reads. Outside the layout editor it also applies fonts and the booking wording. The two
 * state setters change the text of binding.e and binding.h, the two setup methods fill or hide d,
 * f, g and i, and the compressed and full states animate the start margins of c and j.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.AnimUtils;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cardinalcommerce.shared.cs.e.e;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class CheckInOutText extends LinearLayout {

    /**
     * Set from the application component in the constructor, not by field injection; it stays null
     * in the layout editor.
     */
    @Inject public FontProvider fontProvider;
    public final e binding;

    public CheckInOutText(Context context) {
        this(context, null);
    }

    /**
     * The resolved strings are uppercased, so both views always show capitals. The constructor
     * calls this as the default wording, and setRentState replaces it.
     */
    public void setBookingState(){
        ((TextView) binding.e).setText(Utils.getString(getContext(), R.string.registrationCard_arrival).toUpperCase());
        ((TextView) binding.h).setText(Utils.getString(getContext(), R.string.payment_checkOutTime).toUpperCase());
    }

    /**
     * Both animations share a 200 ms duration, a 24 dp start margin converted to pixels for this
     * context, and the same listener, so that listener is handed to two animations at once.
     */
    public void setCompressedState(Animation.AnimationListener listener){
        int marginInPixels = Utils.convertDpToPixel(24.0F, getContext());
        AnimUtils.animateStartMargins((ImageView) binding.c, 200, marginInPixels, listener);
        AnimUtils.animateStartMargins((LinearLayout) binding.j, 200, marginInPixels, listener);
    }

    /**
     * Same as setCompressedState but with a 40 dp margin over 600 ms, so switching between the two
     * states moves both views between the two margins.
     */
    public void setFullState(Animation.AnimationListener listener){
        int marginInPixels = Utils.convertDpToPixel(40.0F, getContext());
        AnimUtils.animateStartMargins((ImageView) binding.c, 600, marginInPixels, listener);
        AnimUtils.animateStartMargins((LinearLayout) binding.j, 600, marginInPixels, listener);
    }

    public void setRentState(){
        ((TextView) binding.e).setText(Utils.getString(getContext(), R.string.locker_rentFrom).toUpperCase());
        ((TextView) binding.h).setText(Utils.getString(getContext(), R.string.locker_expires).toUpperCase());
    }

    /**
     * Each of the four values is handled on its own: null hides its view with GONE, and non-null
     * sets its text. Nothing here sets VISIBLE again, so a view hidden by one call stays hidden on
     * later calls that pass a value.
     */
    public void setupBooking(String arrivalDate, String arrivalTime, String departureDate,
                            String departureTime) {
        // replace drops every period, so "x.y." shows as "xy"; times are shown unchanged.
        if(arrivalDate != null) {
            ((TextView) binding.d).setText(arrivalDate.replace(".",""));
        } else {
            ((TextView) binding.d).setVisibility(GONE);
        }
        if (arrivalTime != null) {
            ((TextView) binding.f).setText(arrivalTime);
        } else {
            ((TextView) binding.f).setVisibility(GONE);
        }
        if(departureDate != null) {
            ((TextView) binding.g).setText(departureDate.replace(".",""));
        } else {
            ((TextView) binding.g).setVisibility(GONE);
        }
        if (departureTime != null) {
            ((TextView) binding.i).setText(departureTime);
        } else {
            ((TextView) binding.i).setVisibility(GONE);
        }
    }

    /**
     * Inflates with attachToRoot false and then adds the view by hand, so the inflated root
     * becomes this layout's only child. That root must be a ConstraintLayout for the cast when the
     * binding is built.
     */
    public CheckInOutText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.hotel_check_in_out_view, this, false);
        addView(myView);
        // A missing child aborts construction at once with an exception naming its resource, so
        // the binding is built only when all nine views exist.
        LinearLayout arrivalLayout = (LinearLayout) ViewBindings.findChildViewById(myView, R.id.arrival_layout);
        if (arrivalLayout == null) throw missingView(myView, R.id.arrival_layout);
        ImageView arrow = (ImageView) ViewBindings.findChildViewById(myView, R.id.booking_info_layout_arrow);
        if (arrow == null) throw missingView(myView, R.id.booking_info_layout_arrow);
        TextView checkInDate = (TextView) ViewBindings.findChildViewById(myView, R.id.check_in_date);
        if (checkInDate == null) throw missingView(myView, R.id.check_in_date);
        TextView checkInLabel = (TextView) ViewBindings.findChildViewById(myView, R.id.check_in_label);
        if (checkInLabel == null) throw missingView(myView, R.id.check_in_label);
        TextView checkInTime = (TextView) ViewBindings.findChildViewById(myView, R.id.check_in_time);
        if (checkInTime == null) throw missingView(myView, R.id.check_in_time);
        TextView checkOutDate = (TextView) ViewBindings.findChildViewById(myView, R.id.check_out_date);
        if (checkOutDate == null) throw missingView(myView, R.id.check_out_date);
        TextView checkOutLabel = (TextView) ViewBindings.findChildViewById(myView, R.id.check_out_label);
        if (checkOutLabel == null) throw missingView(myView, R.id.check_out_label);
        TextView checkOutTime = (TextView) ViewBindings.findChildViewById(myView, R.id.check_out_time);
        if (checkOutTime == null) throw missingView(myView, R.id.check_out_time);
        LinearLayout departureLayout = (LinearLayout) ViewBindings.findChildViewById(myView, R.id.departure_layout);
        if (departureLayout == null) throw missingView(myView, R.id.departure_layout);
        binding = new e((ConstraintLayout) myView, arrivalLayout, arrow, checkInDate, checkInLabel, checkInTime,
                checkOutDate, checkOutLabel, checkOutTime, departureLayout);
        if (isInEditMode()) return;
        // These casts need the application context to be this app's Application subclass with its
        // component already built; in the layout editor this line is never reached.
        this.fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider.get();
        this.fontProvider.setFont((View) binding.e, "Poppins-Bold");
        this.fontProvider.setFont((View) binding.h, "Poppins-Bold");
        this.fontProvider.setFont((TextView) binding.d, "Poppins-Regular");
        this.fontProvider.setFont((TextView) binding.f, "Poppins-Regular");
        this.fontProvider.setFont((TextView) binding.g, "Poppins-Regular");
        this.fontProvider.setFont((TextView) binding.i, "Poppins-Regular");
        setBookingState();
    }

    /**
     * Same null handling and period stripping as setupBooking, but each time goes through "%s %s":
     * the common_approx string, a space, then the time, so a time of "14:00" shows that string
     * followed by " 14:00".
     */
    public void setupLocker(String arrivalDate, String arrivalTime, String departureDate,
                             String departureTime) {
        if(arrivalDate != null) {
            ((TextView) binding.d).setText(arrivalDate.replace(".",""));
        } else {
            ((TextView) binding.d).setVisibility(GONE);
        }
        if (arrivalTime != null) {
            ((TextView) binding.f).setText(String.format("%s %s", Utils.getString(getContext(), R.string.common_approx), arrivalTime));
        } else {
            ((TextView) binding.f).setVisibility(GONE);
        }
        if(departureDate != null) {
            ((TextView) binding.g).setText(departureDate.replace(".",""));
        } else {
            ((TextView) binding.g).setVisibility(GONE);
        }
        if (departureTime != null) {
            ((TextView) binding.i).setText(String.format("%s %s", Utils.getString(getContext(), R.string.common_approx), departureTime));
        } else {
            ((TextView) binding.i).setVisibility(GONE);
        }
    }

    /**
     * Returned rather than thrown, so callers write throw missingView(...) and the branch visibly
     * ends; getResourceName supplies the full resource name for the message.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
