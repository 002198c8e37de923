/*
 * Gathers the views of one of several layouts behind a single binding type. Six constructors each
 * accept a different set of view types for the same thirteen slots, and each stamps classId with
 * its own number from 0 to 5. The slots are typed Object so any of those sets fits, and code
 * reading them must cast to the type the matching constructor stored. bind looks up a fixed list
 * of children in order and builds the classId 1 variant, throwing with the name of the first child
 * it cannot find. getRoot hands back the stored root as a ConstraintLayout.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgDoubleStepper;
import ag.app.android.View.Components.AgImageTextView;
import ag.app.android.View.Components.AgSingleStepper;
import ag.app.android.View.Components.ChooseRoomExpandView;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.NavBar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.BetterViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.shuhart.bubblepagerindicator.BubblePageIndicator;

import androidx.viewbinding.ViewBindings;

public final class ChooseRoomSheetBinding {
    // Tells which of the layouts sharing this binding class the instance was built for
    public final int classId;
    /**
     * Object so each constructor can store its own root type: a ConstraintLayout for classIds 0,
     * 1, 3 and 4, a LinearLayout for 2 and a CardView for 5.
     */
    public final Object rootView;
    /**
     * Every slot takes a type that depends on the constructor. For example, crsDoneButton holds an
     * AgButton for classIds 0, 2, 3 and 4, an ImageView for 1 and a Guideline for 5.
     */
    public final Object crsDoneButton;
    public final Object sheetMainLayout;
    public final Object crsAdultsSingleStep;
    public final Object crsRoomSingleStep;
    public final Object crsChildrenDoubleStep;
    public final Object crsDivider2;
    public final Object crsDrag;
    public final Object crsShadow;
    public final Object crsExpandButton;
    public final Object crsRoomFilterList;
    public final Object crsScrollView;
    public final Object navBar;

    /**
     * classId 4 variant. The root is a ConstraintLayout, crsDoneButton an AgButton and navBar a
     * NavBar; every other slot takes a TextView.
     */
    public ChooseRoomSheetBinding(ConstraintLayout rootView, TextView sheetMainLayout, AgButton crsDoneButton,
            TextView crsAdultsSingleStep, NavBar navBar, TextView crsRoomSingleStep, TextView crsChildrenDoubleStep,
            TextView crsDivider2, TextView crsDrag, TextView crsShadow, TextView crsExpandButton,
            TextView crsRoomFilterList, TextView crsScrollView) {
        // classId is final, so each constructor must assign it exactly once.
        classId = 4;
        this.rootView = rootView;
        this.sheetMainLayout = sheetMainLayout;
        this.crsDoneButton = crsDoneButton;
        this.crsAdultsSingleStep = crsAdultsSingleStep;
        this.navBar = navBar;
        this.crsRoomSingleStep = crsRoomSingleStep;
        this.crsChildrenDoubleStep = crsChildrenDoubleStep;
        this.crsDivider2 = crsDivider2;
        this.crsDrag = crsDrag;
        this.crsShadow = crsShadow;
        this.crsExpandButton = crsExpandButton;
        this.crsRoomFilterList = crsRoomFilterList;
        this.crsScrollView = crsScrollView;
    }

    /**
     * Builds the classId 1 variant from an already inflated view: the call below matches that
     * constructor's parameter types, so the twelve children found here fill its slots in order
     * after the root. The view itself must be a ConstraintLayout, or the cast throws
     * ClassCastException.
     */
    public static ChooseRoomSheetBinding bind(View view) {
        // id is set to each child's resource id just before that child is looked up, so when a
        // lookup returns null, id names exactly the missing child.
        int id = R.id.arrival_content;
        TextView arrivalContent = (TextView) ViewBindings.findChildViewById(view, R.id.arrival_content);
        // Each check guards all later lookups: the first null skips the rest and falls through to
        // the throw, so only one missing child is reported. For example, if divider is absent, id
        // still holds R.id.divider and the message ends with its resource name.
        if (arrivalContent != null) {
            id = R.id.booking_no_content;
            TextView bookingNoContent = (TextView) ViewBindings.findChildViewById(view, R.id.booking_no_content);
            if (bookingNoContent != null) {
                id = R.id.departure_content;
                TextView departureContent = (TextView) ViewBindings.findChildViewById(view, R.id.departure_content);
                if (departureContent != null) {
                    id = R.id.divider;
                    // Kept as a plain View because it fills the View-typed crsDivider2 parameter
                    // of the classId 1 constructor.
                    View divider = ViewBindings.findChildViewById(view, R.id.divider);
                    if (divider != null) {
                        id = R.id.email_content;
                        TextView emailContent = (TextView) ViewBindings.findChildViewById(view, R.id.email_content);
                        if (emailContent != null) {
                            id = R.id.hotel_info_layout;
                            LinearLayout hotelInfoLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                                    R.id.hotel_info_layout);
                            if (hotelInfoLayout != null) {
                                id = R.id.information_layout;
                                ConstraintLayout informationLayout = (ConstraintLayout) ViewBindings
                                        .findChildViewById(view, R.id.information_layout);
                                if (informationLayout != null) {
                                    id = R.id.logo;
                                    ImageView logo = (ImageView) ViewBindings.findChildViewById(view, R.id.logo);
                                    if (logo != null) {
                                        id = R.id.logo_layout;
                                        CardView logoLayout = (CardView) ViewBindings.findChildViewById(view,
                                                R.id.logo_layout);
                                        if (logoLayout != null) {
                                            id = R.id.name_content;
                                            TextView nameContent = (TextView) ViewBindings.findChildViewById(view,
                                                    R.id.name_content);
                                            if (nameContent != null) {
                                                id = R.id.phone_number_content;
                                                TextView phoneNumberContent = (TextView) ViewBindings
                                                        .findChildViewById(view, R.id.phone_number_content);
                                                if (phoneNumberContent != null) {
                                                    id = R.id.title_text;
                                                    TextView titleText = (TextView) ViewBindings
                                                            .findChildViewById(view, R.id.title_text);
                                                    if (titleText != null) {
                                                        // Reached only when all twelve lookups have returned
                                                        // a view.
                                                        return new ChooseRoomSheetBinding((ConstraintLayout) view,
                                                                arrivalContent, bookingNoContent, departureContent,
                                                                divider, emailContent, hotelInfoLayout,
                                                                informationLayout, logo, logoLayout, nameContent,
                                                                phoneNumberContent, titleText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resources.getResourceName turns the failing id into its full package:type/entry name for
        // the message.
        String resourceName = view.getResources().getResourceName(id);
        // An unchecked exception, so callers need no throws clause and a layout missing a child
        // fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Every branch returns the same stored root cast to ConstraintLayout, so classId does not
     * change the result. The cast holds for classIds 0, 1, 3 and 4, whose constructors take a
     * ConstraintLayout root; for 2 and 5 it throws ClassCastException.
     */
    public ConstraintLayout getRoot() {
        switch (classId) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            case 3:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    /**
     * classId 1 variant, the one bind builds. Its slots mix TextView, View, LinearLayout,
     * ConstraintLayout, ImageView and CardView types.
     */
    public ChooseRoomSheetBinding(ConstraintLayout rootView, TextView crsAdultsSingleStep, TextView crsRoomSingleStep,
            TextView crsChildrenDoubleStep, View crsDivider2, TextView crsDrag, LinearLayout crsShadow,
            ConstraintLayout sheetMainLayout, ImageView crsDoneButton, CardView crsExpandButton,
            TextView crsRoomFilterList, TextView crsScrollView, TextView navBar) {
        classId = 1;
        this.rootView = rootView;
        this.crsAdultsSingleStep = crsAdultsSingleStep;
        this.crsRoomSingleStep = crsRoomSingleStep;
        this.crsChildrenDoubleStep = crsChildrenDoubleStep;
        this.crsDivider2 = crsDivider2;
        this.crsDrag = crsDrag;
        this.crsShadow = crsShadow;
        this.sheetMainLayout = sheetMainLayout;
        this.crsDoneButton = crsDoneButton;
        this.crsExpandButton = crsExpandButton;
        this.crsRoomFilterList = crsRoomFilterList;
        this.crsScrollView = crsScrollView;
        this.navBar = navBar;
    }

    /**
     * classId 3 variant. Three slots take MaterialEditText, crsRoomFilterList a RecyclerView and
     * navBar a LinearLayout.
     */
    public ChooseRoomSheetBinding(ConstraintLayout rootView, AgButton crsDoneButton,
            MaterialEditText crsAdultsSingleStep, RecyclerView crsRoomFilterList, MaterialEditText crsRoomSingleStep,
            TextView crsChildrenDoubleStep, TextView crsDivider2, MaterialEditText crsDrag, LinearLayout crsShadow,
            TextView crsExpandButton, TextView crsScrollView, LinearLayout navBar, ConstraintLayout sheetMainLayout) {
        classId = 3;
        this.rootView = rootView;
        this.crsDoneButton = crsDoneButton;
        this.crsAdultsSingleStep = crsAdultsSingleStep;
        this.crsRoomFilterList = crsRoomFilterList;
        this.crsRoomSingleStep = crsRoomSingleStep;
        this.crsChildrenDoubleStep = crsChildrenDoubleStep;
        this.crsDivider2 = crsDivider2;
        this.crsDrag = crsDrag;
        this.crsShadow = crsShadow;
        this.crsExpandButton = crsExpandButton;
        this.crsScrollView = crsScrollView;
        this.navBar = navBar;
        this.sheetMainLayout = sheetMainLayout;
    }

    /**
     * classId 2 variant, the only one with a LinearLayout root. crsShadow takes a
     * BubblePageIndicator and navBar a BetterViewPager.
     */
    public ChooseRoomSheetBinding(LinearLayout rootView, AgButton crsDoneButton, ImageView sheetMainLayout,
            TextView crsAdultsSingleStep, LinearLayout crsRoomSingleStep, LinearLayout crsChildrenDoubleStep,
            TextView crsDivider2, TextView crsDrag, BubblePageIndicator crsShadow, ImageView crsExpandButton,
            TextView crsRoomFilterList, TextView crsScrollView, BetterViewPager navBar) {
        classId = 2;
        this.rootView = rootView;
        this.crsDoneButton = crsDoneButton;
        this.sheetMainLayout = sheetMainLayout;
        this.crsAdultsSingleStep = crsAdultsSingleStep;
        this.crsRoomSingleStep = crsRoomSingleStep;
        this.crsChildrenDoubleStep = crsChildrenDoubleStep;
        this.crsDivider2 = crsDivider2;
        this.crsDrag = crsDrag;
        this.crsShadow = crsShadow;
        this.crsExpandButton = crsExpandButton;
        this.crsRoomFilterList = crsRoomFilterList;
        this.crsScrollView = crsScrollView;
        this.navBar = navBar;
    }

    /**
     * classId 0 variant. The stepper slots hold AgSingleStepper and AgDoubleStepper,
     * crsExpandButton a ChooseRoomExpandView, crsScrollView a NestedScrollView and navBar a
     * NavBar.
     */
    public ChooseRoomSheetBinding(ConstraintLayout rootView, AgSingleStepper crsAdultsSingleStep,
            AgDoubleStepper crsChildrenDoubleStep, View crsDivider2, AgButton crsDoneButton, View crsDrag,
            ChooseRoomExpandView crsExpandButton, RecyclerView crsRoomFilterList, AgSingleStepper crsRoomSingleStep,
            NestedScrollView crsScrollView, View crsShadow, NavBar navBar, ConstraintLayout sheetMainLayout) {
        classId = 0;
        this.rootView = rootView;
        this.crsAdultsSingleStep = crsAdultsSingleStep;
        this.crsChildrenDoubleStep = crsChildrenDoubleStep;
        this.crsDivider2 = crsDivider2;
        this.crsDoneButton = crsDoneButton;
        this.crsDrag = crsDrag;
        this.crsExpandButton = crsExpandButton;
        this.crsRoomFilterList = crsRoomFilterList;
        this.crsRoomSingleStep = crsRoomSingleStep;
        this.crsScrollView = crsScrollView;
        this.crsShadow = crsShadow;
        this.navBar = navBar;
        this.sheetMainLayout = sheetMainLayout;
    }

    /**
     * classId 5 variant, the only one with a CardView root. Three slots take AgImageTextView, and
     * crsDoneButton takes a Guideline.
     */
    public ChooseRoomSheetBinding(CardView rootView, TextView sheetMainLayout, TextView crsAdultsSingleStep,
            TextView crsRoomSingleStep, AgImageTextView crsChildrenDoubleStep, TextView crsDivider2,
            AgImageTextView crsDrag, TextView crsShadow, Guideline crsDoneButton, ImageView crsExpandButton,
            CardView crsRoomFilterList, AgImageTextView crsScrollView, LinearLayout navBar) {
        classId = 5;
        this.rootView = rootView;
        this.sheetMainLayout = sheetMainLayout;
        this.crsAdultsSingleStep = crsAdultsSingleStep;
        this.crsRoomSingleStep = crsRoomSingleStep;
        this.crsChildrenDoubleStep = crsChildrenDoubleStep;
        this.crsDivider2 = crsDivider2;
        this.crsDrag = crsDrag;
        this.crsShadow = crsShadow;
        this.crsDoneButton = crsDoneButton;
        this.crsExpandButton = crsExpandButton;
        this.crsRoomFilterList = crsRoomFilterList;
        this.crsScrollView = crsScrollView;
        this.navBar = navBar;
    }
}
