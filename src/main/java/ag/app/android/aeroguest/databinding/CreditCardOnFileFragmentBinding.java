/*
 * Holds the views of the credit card on file screen in one of two shapes, marked by classId 0 or
 * 1. inflate builds the classId 0 shape from the credit_card_on_file_fragment layout, checking
 * each required child in a fixed order and wrapping the three divider views before passing them
 * on. The classId 1 constructor is filled by callers directly. Fields whose view type differs
 * between the two constructors are typed Object, so readers must cast to what the matching
 * constructor stored.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import androidx.viewbinding.ViewBindings;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgSingleStepper;
import ag.app.android.View.Components.CheckInOutText;
import ag.app.android.View.Components.CreditCardAuthorizationInformationItem;
import ag.app.android.View.Components.FloatingButtonComponent;
import ag.app.android.View.Components.PaymentAddressItem;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Components.UnderlinedItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.TrackFirebaseAnalytics;

public final class CreditCardOnFileFragmentBinding {
    // Tells which of the layouts sharing this binding class the instance was built for
    public final int classId;
    /**
     * Typed ConstraintLayout, unlike most slots, because both constructors receive one.
     */
    public final ConstraintLayout rootView;
    public final LinearLayout paymentOverallLayout;
    /**
     * Object: a TextView for classId 0 and an AgSingleStepper for classId 1.
     */
    public final Object streetname;
    public final TextView bookingSummaryText;
    /**
     * Object: a TextView for classId 0 and a RecyclerView for classId 1.
     */
    public final Object zipcode;
    /**
     * Object: a TrackFirebaseAnalytics for classId 0 and an UnderlinedItem for classId 1; the
     * other two divider slots follow the same split, except paymentContentDivider, which holds a
     * ProfileInformationForm for classId 1.
     */
    public final Object checkInDivider;
    public final TextView cardHeaderText;
    public final TextView country;
    public final Object creditCardOnFileInfoDivider;
    public final Object paymentContentDivider;
    public final Object checkinCheckout;
    /**
     * Gets a LinearLayout from both constructors, so it needs no cast.
     */
    public final LinearLayout primaryPaymentWrapper;
    public final Object creditCardOnFileItem;
    public final Object imageCardview;
    public final AgButton confirmButton;
    public final Object logo;
    public final TextView name;
    /**
     * Object: a PaymentAddressItem for classId 0 and a ChooseRoomFilterFeaturesItemBinding for
     * classId 1.
     */
    public final Object paymentAddress;

    /**
     * classId 0 constructor. Its constraintLayout, imageView and frameLayout parameters are
     * accepted but not stored, so inflate can pass null for the first two.
     */
    public CreditCardOnFileFragmentBinding(ConstraintLayout rootView, TextView bookingSummaryText,
            TextView cardHeaderText, TrackFirebaseAnalytics checkInDivider, CheckInOutText checkinCheckout,
            AgButton confirmButton, TextView country, TrackFirebaseAnalytics creditCardOnFileInfoDivider,
            CreditCardAuthorizationInformationItem creditCardOnFileItem, CardView imageCardview,
            ConstraintLayout constraintLayout, ImageView logo, TextView name, ImageView imageView,
            FrameLayout frameLayout, PaymentAddressItem paymentAddress, TrackFirebaseAnalytics paymentContentDivider,
            LinearLayout paymentOverallLayout, LinearLayout primaryPaymentWrapper, TextView streetname,
            TextView zipcode) {
        classId = 0;
        this.rootView = rootView;
        this.bookingSummaryText = bookingSummaryText;
        this.cardHeaderText = cardHeaderText;
        this.checkInDivider = checkInDivider;
        this.checkinCheckout = checkinCheckout;
        this.confirmButton = confirmButton;
        this.country = country;
        this.creditCardOnFileInfoDivider = creditCardOnFileInfoDivider;
        this.creditCardOnFileItem = creditCardOnFileItem;
        this.imageCardview = imageCardview;
        this.logo = logo;
        this.name = name;
        this.paymentAddress = paymentAddress;
        this.paymentContentDivider = paymentContentDivider;
        this.paymentOverallLayout = paymentOverallLayout;
        this.primaryPaymentWrapper = primaryPaymentWrapper;
        this.streetname = streetname;
        this.zipcode = zipcode;
    }

    /**
     * classId 1 constructor. Its frameLayout, constraintLayout and linearLayout parameters are
     * accepted but not stored, and no method in this class calls it.
     */
    public CreditCardOnFileFragmentBinding(ConstraintLayout rootView, LinearLayout paymentOverallLayout,
            AgSingleStepper streetname, TextView bookingSummaryText, RecyclerView zipcode,
            UnderlinedItem checkInDivider, TextView cardHeaderText, TextView country,
            UnderlinedItem creditCardOnFileInfoDivider, ProfileInformationForm paymentContentDivider,
            ProgressBar checkinCheckout, LinearLayout primaryPaymentWrapper, FrameLayout frameLayout,
            ConstraintLayout constraintLayout, FloatingButtonComponent creditCardOnFileItem,
            NestedScrollView imageCardview, AgButton confirmButton, UnderlinedItem logo, LinearLayout linearLayout,
            TextView name, ChooseRoomFilterFeaturesItemBinding paymentAddress) {
        classId = 1;
        this.rootView = rootView;
        this.paymentOverallLayout = paymentOverallLayout;
        this.streetname = streetname;
        this.bookingSummaryText = bookingSummaryText;
        this.zipcode = zipcode;
        this.checkInDivider = checkInDivider;
        this.cardHeaderText = cardHeaderText;
        this.country = country;
        this.creditCardOnFileInfoDivider = creditCardOnFileInfoDivider;
        this.paymentContentDivider = paymentContentDivider;
        this.checkinCheckout = checkinCheckout;
        this.primaryPaymentWrapper = primaryPaymentWrapper;
        this.creditCardOnFileItem = creditCardOnFileItem;
        this.imageCardview = imageCardview;
        this.confirmButton = confirmButton;
        this.logo = logo;
        this.name = name;
        this.paymentAddress = paymentAddress;
    }

    /**
     * Needs no classId check, because both constructors store a ConstraintLayout root untouched.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates credit_card_on_file_fragment as the classId 0 variant. Each divider slot holds its
     * divider view as both root and child. Throws naming the first view the layout lacks.
     */
    public static CreditCardOnFileFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the layout's own root rather than
        // parent. Attaching, if asked for, is done by hand next.
        View root = inflater.inflate(R.layout.credit_card_on_file_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException. The view is added before the lookups, so if one of them fails
            // it stays attached to parent.
            parent.addView(root);
        }
        // Holds the resource id of the lookup in progress, so after a break it names the missing
        // child for the message below.
        int id;
        // Labelled block: any break missingId jumps past it to the throw, so the first absent
        // child stops all later lookups. For example, if country is missing, the check after
        // R.id.country breaks out with id still set to R.id.country.
        missingId: {
            id = R.id.booking_summary_text;
            TextView bookingSummaryText = ViewBindings.findChildViewById(root, id);
            if (bookingSummaryText == null) break missingId;
            id = R.id.card_header_text;
            TextView cardHeaderText = ViewBindings.findChildViewById(root, id);
            if (cardHeaderText == null) break missingId;
            id = R.id.check_in_divider;
            // The divider children are looked up as plain View because here they are used only as
            // both arguments of a TrackFirebaseAnalytics.
            View checkInDivider = ViewBindings.findChildViewById(root, id);
            if (checkInDivider == null) break missingId;
            id = R.id.checkin_checkout;
            CheckInOutText checkinCheckout = ViewBindings.findChildViewById(root, id);
            if (checkinCheckout == null) break missingId;
            id = R.id.confirm_button;
            AgButton confirmButton = ViewBindings.findChildViewById(root, id);
            if (confirmButton == null) break missingId;
            id = R.id.country;
            TextView country = ViewBindings.findChildViewById(root, id);
            if (country == null) break missingId;
            id = R.id.credit_card_on_file_info_divider;
            View creditCardOnFileInfoDivider = ViewBindings.findChildViewById(root, id);
            if (creditCardOnFileInfoDivider == null) break missingId;
            id = R.id.credit_card_on_file_item;
            CreditCardAuthorizationInformationItem creditCardOnFileItem = ViewBindings.findChildViewById(root, id);
            if (creditCardOnFileItem == null) break missingId;
            id = R.id.image_cardview;
            CardView imageCardview = ViewBindings.findChildViewById(root, id);
            if (imageCardview == null) break missingId;
            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(root, id);
            if (logo == null) break missingId;
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(root, id);
            if (name == null) break missingId;
            id = R.id.pay_frame;
            FrameLayout payFrame = ViewBindings.findChildViewById(root, id);
            if (payFrame == null) break missingId;
            id = R.id.payment_address;
            PaymentAddressItem paymentAddress = ViewBindings.findChildViewById(root, id);
            if (paymentAddress == null) break missingId;
            id = R.id.payment_content_divider;
            View paymentContentDivider = ViewBindings.findChildViewById(root, id);
            if (paymentContentDivider == null) break missingId;
            id = R.id.payment_overall_layout;
            LinearLayout paymentOverallLayout = ViewBindings.findChildViewById(root, id);
            if (paymentOverallLayout == null) break missingId;
            id = R.id.primary_payment_wrapper;
            LinearLayout primaryPaymentWrapper = ViewBindings.findChildViewById(root, id);
            if (primaryPaymentWrapper == null) break missingId;
            id = R.id.streetname;
            TextView streetname = ViewBindings.findChildViewById(root, id);
            if (streetname == null) break missingId;
            id = R.id.zipcode;
            TextView zipcode = ViewBindings.findChildViewById(root, id);
            if (zipcode == null) break missingId;
            // Arguments follow the classId 0 constructor's order: null goes to its
            // constraintLayout and imageView parameters, payFrame to frameLayout, and the three
            // divider slots receive new wrappers.
            return new CreditCardOnFileFragmentBinding((ConstraintLayout) root, bookingSummaryText, cardHeaderText,
                    new TrackFirebaseAnalytics(checkInDivider, checkInDivider), checkinCheckout, confirmButton, country,
                    new TrackFirebaseAnalytics(creditCardOnFileInfoDivider, creditCardOnFileInfoDivider), creditCardOnFileItem,
                    imageCardview, null, logo, name, null, payFrame, paymentAddress,
                    new TrackFirebaseAnalytics(paymentContentDivider, paymentContentDivider), paymentOverallLayout,
                    primaryPaymentWrapper, streetname, zipcode);
        }
        // Reached only through a break. getResourceName turns id into the package:type/entry name
        // used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
