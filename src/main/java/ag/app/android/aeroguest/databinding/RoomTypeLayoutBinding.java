/*
 * Holds the views of any of fourteen layouts in a single class. Each constructor stores its views
 * in the same eleven slots and tags the instance with its own classId, from 0 to 13. The slots are
 * typed Object, so what a slot holds depends on which constructor built the instance, and getRoot
 * reads classId to pick the slot that holds that layout's root. inflate builds only the classId 10
 * form: it inflates R.layout.menu_card_restaurant_item, finds ten children in a fixed order, and
 * throws naming the first one it cannot find.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.Control.TouchEventInterceptorLayout;
import ag.app.android.R;
import ag.app.android.View.Components.AGToggleButton;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.AgSideScrollerRecyclerView;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Components.LargeRoomFeature;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.PriceRating;
import ag.app.android.View.Components.SmsConfirmationInput;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import ag.app.android.Utils.MutablePair;
import com.seldavel.calendarview2.CalendarView2;

import androidx.viewbinding.ViewBindings;

import ag.app.android.Utils.ZTauElement;

@SuppressWarnings("unused")
public final class RoomTypeLayoutBinding {

    // Tells which layout this shared binding class was built for.
    public final int classId;
    /**
     * These slots are Object because the constructors put different view types in the same slot,
     * so callers must cast according to classId. For example, roomFeaturesLayout holds a
     * LinearLayout for id 0, a PriceRating for id 10 and an AgRecyclerView for id 9.
     */
    public final Object roomFeaturesLayout;
    public final Object rootView;
    /**
     * Every constructor fills this slot with a TextView, which is why it alone has a view type.
     */
    public final TextView availabilityTextView;
    public final Object roomFeature1;
    public final Object roomFeature2;
    public final Object roomFeature3;
    public final Object plusSign;
    public final Object priceText;
    public final Object roomTypeText;
    public final Object roomTypeLayout;
    public final Object roomTypeImage;

    /**
     * Id 13: getRoot returns the LinearLayout in roomFeaturesLayout, while rootView holds a
     * NavBar. roomFeature1 and roomFeature2 are AgButtons and roomTypeLayout is a TextView.
     */
    public RoomTypeLayoutBinding(LinearLayout roomFeaturesLayout, NavBar rootView, TextView availabilityTextView, AgButton roomFeature1, AgButton roomFeature2, View roomFeature3, TextView plusSign, TextView priceText, TextView roomTypeText, TextView roomTypeLayout, ConstraintLayout roomTypeImage) {
        super();
        this.classId = 13;
        this.roomFeaturesLayout = roomFeaturesLayout;
        this.rootView = rootView;
        this.availabilityTextView = availabilityTextView;
        this.roomFeature1 = roomFeature1;
        this.roomFeature2 = roomFeature2;
        this.roomFeature3 = roomFeature3;
        this.plusSign = plusSign;
        this.priceText = priceText;
        this.roomTypeText = roomTypeText;
        this.roomTypeLayout = roomTypeLayout;
        this.roomTypeImage = roomTypeImage;
    }

    /**
     * Id 0: the root is the CardView in rootView, reached through getRoot's default branch. The
     * three feature slots each hold a LargeRoomFeature, and roomFeaturesLayout and roomTypeLayout
     * each hold a LinearLayout.
     */
    public RoomTypeLayoutBinding(CardView rootView, TextView availabilityTextView, TextView plusSign, TextView priceText, LargeRoomFeature roomFeature1, LargeRoomFeature roomFeature2, LargeRoomFeature roomFeature3, LinearLayout roomFeaturesLayout, ImageView roomTypeImage, LinearLayout roomTypeLayout, TextView roomTypeText) {
        super();
        this.classId = 0;
        this.rootView = rootView;
        this.availabilityTextView = availabilityTextView;
        this.plusSign = plusSign;
        this.priceText = priceText;
        this.roomFeature1 = roomFeature1;
        this.roomFeature2 = roomFeature2;
        this.roomFeature3 = roomFeature3;
        this.roomFeaturesLayout = roomFeaturesLayout;
        this.roomTypeImage = roomTypeImage;
        this.roomTypeLayout = roomTypeLayout;
        this.roomTypeText = roomTypeText;
    }

    /**
     * Id 10, the form inflate builds. The CardView root goes in rootView, but the argument order
     * differs from the field order: the PriceRating arrives seventh and lands in
     * roomFeaturesLayout, and a second CardView lands in roomTypeLayout.
     */
    public RoomTypeLayoutBinding(CardView rootView, ProgressBar roomFeature1, Guideline roomFeature2, TextView availabilityTextView, ImageView roomTypeImage, ImageView roomFeature3, PriceRating roomFeaturesLayout, TextView plusSign, TextView priceText, CardView roomTypeLayout, TextView roomTypeText) {
        super();
        this.classId = 10;
        this.rootView = rootView;
        this.roomFeature1 = roomFeature1;
        this.roomFeature2 = roomFeature2;
        this.availabilityTextView = availabilityTextView;
        this.roomTypeImage = roomTypeImage;
        this.roomFeature3 = roomFeature3;
        this.roomFeaturesLayout = roomFeaturesLayout;
        this.plusSign = plusSign;
        this.priceText = priceText;
        this.roomTypeLayout = roomTypeLayout;
        this.roomTypeText = roomTypeText;
    }

    /**
     * Id 5: the ConstraintLayout root is in rootView, roomFeature3 holds a FullScreenNavbar and
     * roomTypeLayout holds a RelativeLayout.
     */
    public RoomTypeLayoutBinding(ConstraintLayout rootView, TextView availabilityTextView, TextView plusSign, TextView priceText, TextView roomTypeText, ImageView roomTypeImage, ProgressBar roomFeature1, TextView roomFeature2, FullScreenNavbar roomFeature3, LinearLayout roomFeaturesLayout, RelativeLayout roomTypeLayout) {
        super();
        this.classId = 5;
        this.rootView = rootView;
        this.availabilityTextView = availabilityTextView;
        this.plusSign = plusSign;
        this.priceText = priceText;
        this.roomTypeText = roomTypeText;
        this.roomTypeImage = roomTypeImage;
        this.roomFeature1 = roomFeature1;
        this.roomFeature2 = roomFeature2;
        this.roomFeature3 = roomFeature3;
        this.roomFeaturesLayout = roomFeaturesLayout;
        this.roomTypeLayout = roomTypeLayout;
    }

    /**
     * Id 12: roomFeature2 holds a MutablePair, roomFeaturesLayout an AgRecyclerView and
     * roomTypeText a TouchEventInterceptorLayout. The ConstraintLayout root in rootView is
     * returned by getRoot's default branch.
     */
    public RoomTypeLayoutBinding(ConstraintLayout rootView, ConstraintLayout plusSign, ImageView roomTypeImage, View priceText, TouchEventInterceptorLayout roomTypeText, ProgressBar roomFeature1, MutablePair roomFeature2, EditText roomFeature3, AgRecyclerView roomFeaturesLayout, TextView availabilityTextView, View roomTypeLayout) {
        super();
        this.classId = 12;
        this.rootView = rootView;
        this.plusSign = plusSign;
        this.roomTypeImage = roomTypeImage;
        this.priceText = priceText;
        this.roomTypeText = roomTypeText;
        this.roomFeature1 = roomFeature1;
        this.roomFeature2 = roomFeature2;
        this.roomFeature3 = roomFeature3;
        this.roomFeaturesLayout = roomFeaturesLayout;
        this.availabilityTextView = availabilityTextView;
        this.roomTypeLayout = roomTypeLayout;
    }

    /**
     * Id 8: the first argument, a LinearLayout stored in roomFeaturesLayout, is what getRoot
     * returns. rootView here holds only a plain View.
     */
    public RoomTypeLayoutBinding(LinearLayout roomFeaturesLayout, View rootView, TextView availabilityTextView, ImageView roomTypeImage, TextView plusSign, TextView priceText, LinearLayout roomTypeLayout, TextView roomTypeText, TextView roomFeature1, AgButton roomFeature2, TextView roomFeature3) {
        super();
        this.classId = 8;
        this.roomFeaturesLayout = roomFeaturesLayout;
        this.rootView = rootView;
        this.availabilityTextView = availabilityTextView;
        this.roomTypeImage = roomTypeImage;
        this.plusSign = plusSign;
        this.priceText = priceText;
        this.roomTypeLayout = roomTypeLayout;
        this.roomTypeText = roomTypeText;
        this.roomFeature1 = roomFeature1;
        this.roomFeature2 = roomFeature2;
        this.roomFeature3 = roomFeature3;
    }

    /**
     * Id 11: roomFeature2, roomFeature3, roomTypeLayout and roomTypeImage all hold TextViews and
     * roomFeature1 holds a RelativeLayout. The root is the ConstraintLayout in rootView.
     */
    public RoomTypeLayoutBinding(ConstraintLayout rootView, RelativeLayout roomFeature1, TextView availabilityTextView, TextView plusSign, TextView priceText, TextView roomTypeText, TextView roomFeature2, TextView roomFeature3, TextView roomTypeLayout, TextView roomTypeImage, LinearLayout roomFeaturesLayout) {
        super();
        this.classId = 11;
        this.rootView = rootView;
        this.roomFeature1 = roomFeature1;
        this.availabilityTextView = availabilityTextView;
        this.plusSign = plusSign;
        this.priceText = priceText;
        this.roomTypeText = roomTypeText;
        this.roomFeature2 = roomFeature2;
        this.roomFeature3 = roomFeature3;
        this.roomTypeLayout = roomTypeLayout;
        this.roomTypeImage = roomTypeImage;
        this.roomFeaturesLayout = roomFeaturesLayout;
    }

    /**
     * Id 4: roomTypeLayout holds a LottieAnimationView, roomFeature2 an SmsConfirmationInput and
     * roomFeaturesLayout a ConstraintLayout. The ConstraintLayout root stays in rootView.
     */
    public RoomTypeLayoutBinding(ConstraintLayout rootView, NavBar roomFeature1, SmsConfirmationInput roomFeature2, FrameLayout roomFeature3, ConstraintLayout roomFeaturesLayout, TextView availabilityTextView, TextView plusSign, LottieAnimationView roomTypeLayout, TextView priceText, TextView roomTypeText, TextView roomTypeImage) {
        super();
        this.classId = 4;
        this.rootView = rootView;
        this.roomFeature1 = roomFeature1;
        this.roomFeature2 = roomFeature2;
        this.roomFeature3 = roomFeature3;
        this.roomFeaturesLayout = roomFeaturesLayout;
        this.availabilityTextView = availabilityTextView;
        this.plusSign = plusSign;
        this.roomTypeLayout = roomTypeLayout;
        this.priceText = priceText;
        this.roomTypeText = roomTypeText;
        this.roomTypeImage = roomTypeImage;
    }

    /**
     * Id 9: two ProgressBars go into priceText and roomFeature2, roomFeature3 holds a NavBar and
     * roomTypeImage holds a ZTauElement. The root is in rootView.
     */
    public RoomTypeLayoutBinding(ConstraintLayout rootView, ProgressBar priceText, FrameLayout roomTypeText, FrameLayout roomFeature1, ProgressBar roomFeature2, TextView availabilityTextView, NavBar roomFeature3, AgRecyclerView roomFeaturesLayout, ConstraintLayout roomTypeLayout, TextView plusSign, ZTauElement roomTypeImage) {
        super();
        this.classId = 9;
        this.rootView = rootView;
        this.priceText = priceText;
        this.roomTypeText = roomTypeText;
        this.roomFeature1 = roomFeature1;
        this.roomFeature2 = roomFeature2;
        this.availabilityTextView = availabilityTextView;
        this.roomFeature3 = roomFeature3;
        this.roomFeaturesLayout = roomFeaturesLayout;
        this.roomTypeLayout = roomTypeLayout;
        this.plusSign = plusSign;
        this.roomTypeImage = roomTypeImage;
    }

    /**
     * Id 2: priceText holds a CalendarView2, roomTypeText an AgButton and roomFeature3 a NavBar.
     * The ConstraintLayout root is in rootView.
     */
    public RoomTypeLayoutBinding(ConstraintLayout rootView, CalendarView2 priceText, AgButton roomTypeText, View roomFeature1, ImageView roomTypeImage, RelativeLayout roomFeature2, TextView availabilityTextView, NavBar roomFeature3, ImageView roomFeaturesLayout, RelativeLayout roomTypeLayout, TextView plusSign) {
        super();
        this.classId = 2;
        this.rootView = rootView;
        this.priceText = priceText;
        this.roomTypeText = roomTypeText;
        this.roomFeature1 = roomFeature1;
        this.roomTypeImage = roomTypeImage;
        this.roomFeature2 = roomFeature2;
        this.availabilityTextView = availabilityTextView;
        this.roomFeature3 = roomFeature3;
        this.roomFeaturesLayout = roomFeaturesLayout;
        this.roomTypeLayout = roomTypeLayout;
        this.plusSign = plusSign;
    }

    /**
     * Id 7: the root is the ConstraintLayout passed first and stored in roomFeature1. rootView
     * holds a CardView that getRoot does not return for this id, so code that reads rootView
     * directly gets a child rather than the root.
     */
    public RoomTypeLayoutBinding(ConstraintLayout roomFeature1, TextView availabilityTextView, View roomFeature2, LinearLayout roomFeaturesLayout, ConstraintLayout roomFeature3, ImageView roomTypeImage, CardView rootView, TextView plusSign, TextView priceText, TextView roomTypeText, TextView roomTypeLayout) {
        super();
        this.classId = 7;
        this.roomFeature1 = roomFeature1;
        this.availabilityTextView = availabilityTextView;
        this.roomFeature2 = roomFeature2;
        this.roomFeaturesLayout = roomFeaturesLayout;
        this.roomFeature3 = roomFeature3;
        this.roomTypeImage = roomTypeImage;
        this.rootView = rootView;
        this.plusSign = plusSign;
        this.priceText = priceText;
        this.roomTypeText = roomTypeText;
        this.roomTypeLayout = roomTypeLayout;
    }

    /**
     * Id 1: five slots (priceText, roomFeature1, roomFeaturesLayout, roomTypeLayout and
     * roomTypeImage) hold MaterialEditTexts, roomFeature2 holds a NestedScrollView and
     * roomFeature3 an AgButton. The root is in rootView.
     */
    public RoomTypeLayoutBinding(ConstraintLayout rootView, TextView availabilityTextView, TextView plusSign, MaterialEditText priceText, View roomTypeText, MaterialEditText roomFeature1, NestedScrollView roomFeature2, AgButton roomFeature3, MaterialEditText roomFeaturesLayout, MaterialEditText roomTypeLayout, MaterialEditText roomTypeImage) {
        super();
        this.classId = 1;
        this.rootView = rootView;
        this.availabilityTextView = availabilityTextView;
        this.plusSign = plusSign;
        this.priceText = priceText;
        this.roomTypeText = roomTypeText;
        this.roomFeature1 = roomFeature1;
        this.roomFeature2 = roomFeature2;
        this.roomFeature3 = roomFeature3;
        this.roomFeaturesLayout = roomFeaturesLayout;
        this.roomTypeLayout = roomTypeLayout;
        this.roomTypeImage = roomTypeImage;
    }

    /**
     * Id 6: as with id 7, the root is the ConstraintLayout in roomFeature1 and rootView holds a
     * CardView. roomTypeLayout here is a second ConstraintLayout.
     */
    public RoomTypeLayoutBinding(ConstraintLayout roomFeature1, TextView availabilityTextView, TextView plusSign, TextView priceText, TextView roomTypeText, TextView roomFeature2, ImageView roomTypeImage, CardView rootView, TextView roomFeature3, TextView roomFeaturesLayout, ConstraintLayout roomTypeLayout) {
        super();
        this.classId = 6;
        this.roomFeature1 = roomFeature1;
        this.availabilityTextView = availabilityTextView;
        this.plusSign = plusSign;
        this.priceText = priceText;
        this.roomTypeText = roomTypeText;
        this.roomFeature2 = roomFeature2;
        this.roomTypeImage = roomTypeImage;
        this.rootView = rootView;
        this.roomFeature3 = roomFeature3;
        this.roomFeaturesLayout = roomFeaturesLayout;
        this.roomTypeLayout = roomTypeLayout;
    }

    /**
     * Id 3: the only form whose root, kept in rootView, is a CoordinatorLayout. roomTypeImage
     * holds an AGToggleButton and roomTypeLayout a FullScreenNavbar.
     */
    public RoomTypeLayoutBinding(CoordinatorLayout rootView, NestedScrollView plusSign, AgSideScrollerRecyclerView priceText, FrameLayout roomTypeText, FrameLayout roomFeature1, ConstraintLayout roomFeature2, FrameLayout roomFeature3, FullScreenNavbar roomTypeLayout, AGToggleButton roomTypeImage, TextView availabilityTextView, LinearLayout roomFeaturesLayout) {
        super();
        this.classId = 3;
        this.rootView = rootView;
        this.plusSign = plusSign;
        this.priceText = priceText;
        this.roomTypeText = roomTypeText;
        this.roomFeature1 = roomFeature1;
        this.roomFeature2 = roomFeature2;
        this.roomFeature3 = roomFeature3;
        this.roomTypeLayout = roomTypeLayout;
        this.roomTypeImage = roomTypeImage;
        this.availabilityTextView = availabilityTextView;
        this.roomFeaturesLayout = roomFeaturesLayout;
    }

    // Layouts 6 and 7 keep their root in roomFeature1, layouts 8 and 13 in roomFeaturesLayout;
    // all others keep it in rootView.
    @SuppressWarnings("unchecked")
    public <T extends View> T getRoot() {
        // The root is returned as the type the caller expects. Ids 1, 2, 4, 5, 9, 11 and 12 store a
        // ConstraintLayout in rootView, ids 6 and 7 one in roomFeature1.
        switch (classId) {
            case 6:
            case 7: {
                return (T)this.roomFeature1;
            }
            case 8:
            case 13: {
                return (T)this.roomFeaturesLayout;
            }
            // These ids give the same result as the fall-through return below, so listing them
            // does not change what is returned.
            case 5: 
            case 4: 
            case 1: 
            case 2: 
            case 9: {
                return (T)this.rootView;
            }
        }
        // Ids 0, 3, 10, 11 and 12 reach this return. For id 10, the form inflate builds, this is
        // the inflated CardView. Because the cast is unchecked, a mismatched T fails with
        // ClassCastException at the caller's assignment; for example, asking id 3 for a
        // ConstraintLayout fails because its root is a CoordinatorLayout.
        return (T)this.rootView;
    }

    /**
     * viewGroup may be null only when attachToParent is false, because it is dereferenced to add
     * the view.
     */
    public static RoomTypeLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false makes the call return the layout's own root rather
        // than the parent, and that root is cast to CardView below. Attaching is done by hand,
        // before the lookups, so if a lookup fails the view is already in viewGroup when the
        // exception is thrown.
        View view = layoutInflater.inflate(R.layout.menu_card_restaurant_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // missingId is set before each lookup, so when a lookup returns null and the chain stops,
        // it names that view. For example, if restaurant_title is absent, the chain stops with
        // missingId equal to R.id.restaurant_title.
        int missingId = R.id.book_a_stay_hotel_loader;
        ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, R.id.book_a_stay_hotel_loader);
        if (progressBar != null) {
            missingId = R.id.book_a_stay_image_guideline;
            Guideline guideline = (Guideline)ViewBindings.findChildViewById(view, R.id.book_a_stay_image_guideline);
            if (guideline != null) {
                missingId = R.id.restaurant_distance_from_hotel;
                TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.restaurant_distance_from_hotel);
                if (textView != null) {
                    missingId = R.id.restaurant_distance_from_hotel_icon;
                    ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.restaurant_distance_from_hotel_icon);
                    if (imageView != null) {
                        missingId = R.id.restaurant_image_view;
                        ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, R.id.restaurant_image_view);
                        if (imageView2 != null) {
                            missingId = R.id.restaurant_price_rating;
                            PriceRating priceRating = (PriceRating)ViewBindings.findChildViewById(view, R.id.restaurant_price_rating);
                            if (priceRating != null) {
                                missingId = R.id.restaurant_title;
                                TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.restaurant_title);
                                if (textView2 != null) {
                                    missingId = R.id.restaurant_type;
                                    TextView textView3 = (TextView)ViewBindings.findChildViewById(view, R.id.restaurant_type);
                                    if (textView3 != null) {
                                        missingId = R.id.savings_card_view;
                                        CardView cardView = (CardView)ViewBindings.findChildViewById(view, R.id.savings_card_view);
                                        if (cardView != null) {
                                            missingId = R.id.savings_text;
                                            TextView textView4 = (TextView)ViewBindings.findChildViewById(view, R.id.savings_text);
                                            if (textView4 != null) {
                                                // The layout root must itself be a CardView or this
                                                // cast throws. The ten children map into slots by
                                                // the id 10 constructor's order: restaurant_title
                                                // goes to plusSign, savings_text to roomTypeText and
                                                // savings_card_view to roomTypeLayout.
                                                return new RoomTypeLayoutBinding((CardView)view, progressBar, guideline, textView, imageView, imageView2, priceRating, textView2, textView3, cardView, textView4);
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
        // The message names the missing view by its resource name rather than its numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

}
