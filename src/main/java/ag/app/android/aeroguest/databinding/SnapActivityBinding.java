/*
 * Gives access by name to twelve views whose actual classes depend on which of eleven constructors
 * built the instance. Each constructor writes a distinct classId from 0 to 10 and stores its
 * arguments into the fields by name, not by position, so the same field can hold a TextView in one
 * variant and a layout or button in another. Only rootView has a fixed type; the other eleven view
 * fields are declared Object, and callers must read classId before casting them. There is no bind
 * method, so instances come only from passing already found views to a constructor.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.Components.ExtendedNumberPicker;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Components.HotelRatingLayout;
import ag.app.android.View.Components.Hotelbeds.Filters.DateFilter;
import ag.app.android.View.Components.MaterialAGTextView;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.RoomFilterPreview;
import ag.app.android.View.Components.ScanningProgress;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.seldavel.calendarview2.CalendarView2;

import ag.app.android.Utils.ZTauElement;

/**
 * With null arguments, several of the twelve-parameter constructors can match the same call, so
 * such a call needs casts on its arguments to select one variant.
 */
public final class SnapActivityBinding {
    // Tells which of the merged layouts this instance was built for.
    public final int classId;

    /**
     * Typed Object because the runtime type depends on classId. For example: ConstraintLayout
     * for ids 0, 4 and 10, FullScreenNavbar for 1, CoordinatorLayout for 2, CalendarView2 for 3,
     * NestedScrollView for 9. Check the id before casting.
     */
    public final Object imageLayout;

    /**
     * An ImageView for classIds 0, 1, 2, 3, 8 and 10; ExtendedNumberPicker for 4, View for 7,
     * AgTextButton for 6, EditText for 9 and AgButton for 5.
     */
    public final Object closeButtonImage;

    /**
     * A TextView for every classId except 2, where it holds a DateFilter.
     */
    public final Object grabBookingText;

    /**
     * An ImageView only for classIds 0 and 3; other ids store, for example, a LinearLayout for 4,
     * a NestedScrollView for 1 and 9, a SwitchCompat for 6 and an AppBarLayout for 2.
     */
    public final Object hotelImage;

    /**
     * A TextView for every classId except 2, where it holds a CollapsingToolbarLayout.
     */
    public final Object snapNumberDescriptionText;

    /**
     * The only view field with a fixed type: every constructor takes a ConstraintLayout for it,
     * though classIds 2, 5, 7 and 9 take it later than the first parameter.
     */
    public final ConstraintLayout rootView;

    /**
     * A TextView except for classId 7 (FrameLayout), 3 (plain View) and 2 (CardView).
     */
    public final Object snapNumberText;

    /**
     * A TextView only for classIds 0, 1, 4 and 9; for example, 10 stores a CheckBox, 8 a
     * LottieAnimationView, and 2 and 5 an AgRecyclerView.
     */
    public final Object welcomeDescriptionText;

    /**
     * A TextView only for classIds 0, 1 and 4; 3, 7 and 10 store a plain View, 9 a
     * HotelRatingLayout and 2 a RoomFilterPreview.
     */
    public final Object welcomeText;

    /**
     * A ProgressBar only for classIds 0, 7 and 10; 8 stores a ScanningProgress, 6 and 9 an
     * AgButton, 4 a TextView and 2 a ZTauElement.
     */
    public final Object progressBar;

    /**
     * A NavBar for classIds 0, 3, 5, 7 and 9; 4, 6 and 8 store a LinearLayout, 1 a TextView, 10 an
     * AgButton and 2 a SwipeRefreshLayout.
     */
    public final Object navbar;

    /**
     * A LinearLayout for classIds 0, 2, 4, 6, 7 and 8; 9 stores an AgButton, 5 a NestedScrollView,
     * 3 a RelativeLayout, 1 a TextView and 10 a SignaturePad.
     */
    public final Object snapDescriptionLayout;

    /**
     * Builds classId 4. Most of its parameters are TextView or LinearLayout, so two arguments of
     * the same type swapped by position compile and land in the wrong fields.
     */
    public SnapActivityBinding(ConstraintLayout rootView, ExtendedNumberPicker closeButtonImage, LinearLayout snapDescriptionLayout, TextView grabBookingText, ConstraintLayout imageLayout, TextView snapNumberDescriptionText, LinearLayout hotelImage, TextView snapNumberText, LinearLayout navbar, TextView welcomeDescriptionText, TextView welcomeText, TextView progressBar) {
        classId = 4;
        this.rootView = rootView;
        this.closeButtonImage = closeButtonImage;
        this.snapDescriptionLayout = snapDescriptionLayout;
        this.grabBookingText = grabBookingText;
        this.imageLayout = imageLayout;
        this.snapNumberDescriptionText = snapNumberDescriptionText;
        this.hotelImage = hotelImage;
        this.snapNumberText = snapNumberText;
        this.navbar = navbar;
        this.welcomeDescriptionText = welcomeDescriptionText;
        this.welcomeText = welcomeText;
        this.progressBar = progressBar;
    }

    /**
     * The cases for 0, 1, 3, 4, 6 and 8 and the default for the rest all return rootView, so the
     * result does not depend on classId.
     */
    public ConstraintLayout getRoot() {
        switch (classId) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            case 3:
                return rootView;
            case 4:
                return rootView;
            case 6:
                return rootView;
            case 8:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Builds classId 0: closeButtonImage and hotelImage get ImageViews, navbar a NavBar and
     * progressBar a ProgressBar; after rootView its parameters follow the alphabetical order of
     * the field names.
     */
    public SnapActivityBinding(ConstraintLayout rootView, ImageView closeButtonImage, TextView grabBookingText, ImageView hotelImage, ConstraintLayout imageLayout, NavBar navbar, ProgressBar progressBar, LinearLayout snapDescriptionLayout, TextView snapNumberDescriptionText, TextView snapNumberText, TextView welcomeDescriptionText, TextView welcomeText) {
        classId = 0;
        this.rootView = rootView;
        this.closeButtonImage = closeButtonImage;
        this.grabBookingText = grabBookingText;
        this.hotelImage = hotelImage;
        this.imageLayout = imageLayout;
        this.navbar = navbar;
        this.progressBar = progressBar;
        this.snapDescriptionLayout = snapDescriptionLayout;
        this.snapNumberDescriptionText = snapNumberDescriptionText;
        this.snapNumberText = snapNumberText;
        this.welcomeDescriptionText = welcomeDescriptionText;
        this.welcomeText = welcomeText;
    }

    /**
     * Builds classId 1, where imageLayout holds a FullScreenNavbar, hotelImage a NestedScrollView
     * and progressBar a MaterialAGTextView, while navbar and snapDescriptionLayout hold plain
     * TextViews.
     */
    public SnapActivityBinding(ConstraintLayout rootView, TextView grabBookingText, TextView snapNumberDescriptionText, ImageView closeButtonImage, FullScreenNavbar imageLayout, NestedScrollView hotelImage, TextView snapNumberText, TextView welcomeDescriptionText, TextView welcomeText, TextView navbar, MaterialAGTextView progressBar, TextView snapDescriptionLayout) {
        classId = 1;
        this.rootView = rootView;
        this.grabBookingText = grabBookingText;
        this.snapNumberDescriptionText = snapNumberDescriptionText;
        this.closeButtonImage = closeButtonImage;
        this.imageLayout = imageLayout;
        this.hotelImage = hotelImage;
        this.snapNumberText = snapNumberText;
        this.welcomeDescriptionText = welcomeDescriptionText;
        this.welcomeText = welcomeText;
        this.navbar = navbar;
        this.progressBar = progressBar;
        this.snapDescriptionLayout = snapDescriptionLayout;
    }

    /**
     * Builds classId 7 and takes rootView as its last parameter; imageLayout, hotelImage and
     * welcomeDescriptionText all receive RelativeLayouts here.
     */
    public SnapActivityBinding(RelativeLayout imageLayout, View closeButtonImage, TextView grabBookingText, TextView snapNumberDescriptionText, RelativeLayout hotelImage, LinearLayout snapDescriptionLayout, FrameLayout snapNumberText, ProgressBar progressBar, RelativeLayout welcomeDescriptionText, NavBar navbar, View welcomeText, ConstraintLayout rootView) {
        classId = 7;
        this.imageLayout = imageLayout;
        this.closeButtonImage = closeButtonImage;
        this.grabBookingText = grabBookingText;
        this.snapNumberDescriptionText = snapNumberDescriptionText;
        this.hotelImage = hotelImage;
        this.snapDescriptionLayout = snapDescriptionLayout;
        this.snapNumberText = snapNumberText;
        this.progressBar = progressBar;
        this.welcomeDescriptionText = welcomeDescriptionText;
        this.navbar = navbar;
        this.welcomeText = welcomeText;
        this.rootView = rootView;
    }

    /**
     * Builds classId 8, in which hotelImage is an AgButton, welcomeDescriptionText a
     * LottieAnimationView and progressBar a ScanningProgress.
     */
    public SnapActivityBinding(ConstraintLayout rootView, View imageLayout, LinearLayout snapDescriptionLayout, TextView grabBookingText, TextView snapNumberDescriptionText, ImageView closeButtonImage, AgButton hotelImage, LottieAnimationView welcomeDescriptionText, LinearLayout welcomeText, LinearLayout navbar, TextView snapNumberText, ScanningProgress progressBar) {
        classId = 8;
        this.rootView = rootView;
        this.imageLayout = imageLayout;
        this.snapDescriptionLayout = snapDescriptionLayout;
        this.grabBookingText = grabBookingText;
        this.snapNumberDescriptionText = snapNumberDescriptionText;
        this.closeButtonImage = closeButtonImage;
        this.hotelImage = hotelImage;
        this.welcomeDescriptionText = welcomeDescriptionText;
        this.welcomeText = welcomeText;
        this.navbar = navbar;
        this.snapNumberText = snapNumberText;
        this.progressBar = progressBar;
    }

    /**
     * Builds classId 6; closeButtonImage and welcomeText both take AgTextButtons, so a call that
     * swaps them compiles and exchanges the two fields.
     */
    public SnapActivityBinding(ConstraintLayout rootView, View imageLayout, TextView grabBookingText, TextView snapNumberDescriptionText, AgTextButton closeButtonImage, LinearLayout snapDescriptionLayout, SwitchCompat hotelImage, MaterialEditText welcomeDescriptionText, TextView snapNumberText, AgTextButton welcomeText, LinearLayout navbar, AgButton progressBar) {
        classId = 6;
        this.rootView = rootView;
        this.imageLayout = imageLayout;
        this.grabBookingText = grabBookingText;
        this.snapNumberDescriptionText = snapNumberDescriptionText;
        this.closeButtonImage = closeButtonImage;
        this.snapDescriptionLayout = snapDescriptionLayout;
        this.hotelImage = hotelImage;
        this.welcomeDescriptionText = welcomeDescriptionText;
        this.snapNumberText = snapNumberText;
        this.welcomeText = welcomeText;
        this.navbar = navbar;
        this.progressBar = progressBar;
    }

    /**
     * Builds classId 9; imageLayout and hotelImage both receive NestedScrollViews, and progressBar
     * and snapDescriptionLayout both receive AgButtons, so each pair can be exchanged by a swapped
     * call without error.
     */
    public SnapActivityBinding(NestedScrollView imageLayout, EditText closeButtonImage, ConstraintLayout rootView, TextView grabBookingText, TextView snapNumberDescriptionText, NavBar navbar, TextView snapNumberText, TextView welcomeDescriptionText, NestedScrollView hotelImage, HotelRatingLayout welcomeText, AgButton progressBar, AgButton snapDescriptionLayout) {
        classId = 9;
        this.imageLayout = imageLayout;
        this.closeButtonImage = closeButtonImage;
        this.rootView = rootView;
        this.grabBookingText = grabBookingText;
        this.snapNumberDescriptionText = snapNumberDescriptionText;
        this.navbar = navbar;
        this.snapNumberText = snapNumberText;
        this.welcomeDescriptionText = welcomeDescriptionText;
        this.hotelImage = hotelImage;
        this.welcomeText = welcomeText;
        this.progressBar = progressBar;
        this.snapDescriptionLayout = snapDescriptionLayout;
    }

    /**
     * Builds classId 5; hotelImage and welcomeDescriptionText both take AgRecyclerViews, and
     * imageLayout and welcomeText both take RelativeLayouts.
     */
    public SnapActivityBinding(RelativeLayout imageLayout, AgButton closeButtonImage, TextView grabBookingText, AgRecyclerView hotelImage, TextView snapNumberDescriptionText, ConstraintLayout rootView, TextView snapNumberText, AgRecyclerView welcomeDescriptionText, RelativeLayout welcomeText, View progressBar, NavBar navbar, NestedScrollView snapDescriptionLayout) {
        classId = 5;
        this.imageLayout = imageLayout;
        this.closeButtonImage = closeButtonImage;
        this.grabBookingText = grabBookingText;
        this.hotelImage = hotelImage;
        this.snapNumberDescriptionText = snapNumberDescriptionText;
        this.rootView = rootView;
        this.snapNumberText = snapNumberText;
        this.welcomeDescriptionText = welcomeDescriptionText;
        this.welcomeText = welcomeText;
        this.progressBar = progressBar;
        this.navbar = navbar;
        this.snapDescriptionLayout = snapDescriptionLayout;
    }

    /**
     * Builds classId 3, the variant where imageLayout holds a CalendarView2 and snapNumberText and
     * welcomeText hold plain Views.
     */
    public SnapActivityBinding(ConstraintLayout rootView, CalendarView2 imageLayout, View snapNumberText, AgButton welcomeDescriptionText, View welcomeText, ImageView closeButtonImage, RelativeLayout progressBar, TextView grabBookingText, ImageView hotelImage, RelativeLayout snapDescriptionLayout, NavBar navbar, TextView snapNumberDescriptionText) {
        classId = 3;
        this.rootView = rootView;
        this.imageLayout = imageLayout;
        this.snapNumberText = snapNumberText;
        this.welcomeDescriptionText = welcomeDescriptionText;
        this.welcomeText = welcomeText;
        this.closeButtonImage = closeButtonImage;
        this.progressBar = progressBar;
        this.grabBookingText = grabBookingText;
        this.hotelImage = hotelImage;
        this.snapDescriptionLayout = snapDescriptionLayout;
        this.navbar = navbar;
        this.snapNumberDescriptionText = snapNumberDescriptionText;
    }

    /**
     * Builds classId 10, with a SignaturePad in snapDescriptionLayout, a CheckBox in
     * welcomeDescriptionText and an AgButton in navbar.
     */
    public SnapActivityBinding(ConstraintLayout rootView, TextView grabBookingText, RelativeLayout hotelImage, CheckBox welcomeDescriptionText, View welcomeText, TextView snapNumberDescriptionText, ProgressBar progressBar, ConstraintLayout imageLayout, AgButton navbar, SignaturePad snapDescriptionLayout, TextView snapNumberText, ImageView closeButtonImage) {
        classId = 10;
        this.rootView = rootView;
        this.grabBookingText = grabBookingText;
        this.hotelImage = hotelImage;
        this.welcomeDescriptionText = welcomeDescriptionText;
        this.welcomeText = welcomeText;
        this.snapNumberDescriptionText = snapNumberDescriptionText;
        this.progressBar = progressBar;
        this.imageLayout = imageLayout;
        this.navbar = navbar;
        this.snapDescriptionLayout = snapDescriptionLayout;
        this.snapNumberText = snapNumberText;
        this.closeButtonImage = closeButtonImage;
    }

    /**
     * Builds classId 2; only closeButtonImage, snapDescriptionLayout and rootView receive the same
     * types as in the classId 0 variant, so every other field must be cast differently here.
     */
    public SnapActivityBinding(CoordinatorLayout imageLayout, AppBarLayout hotelImage, DateFilter grabBookingText, CollapsingToolbarLayout snapNumberDescriptionText, ImageView closeButtonImage, CardView snapNumberText, ConstraintLayout rootView, LinearLayout snapDescriptionLayout, AgRecyclerView welcomeDescriptionText, RoomFilterPreview welcomeText, SwipeRefreshLayout navbar, ZTauElement progressBar) {
        classId = 2;
        this.imageLayout = imageLayout;
        this.hotelImage = hotelImage;
        this.grabBookingText = grabBookingText;
        this.snapNumberDescriptionText = snapNumberDescriptionText;
        this.closeButtonImage = closeButtonImage;
        this.snapNumberText = snapNumberText;
        this.rootView = rootView;
        this.snapDescriptionLayout = snapDescriptionLayout;
        this.welcomeDescriptionText = welcomeDescriptionText;
        this.welcomeText = welcomeText;
        this.navbar = navbar;
        // Any reference can be stored here because the field is typed Object, so the ZTauElement
        // argument needs no conversion.
        this.progressBar = progressBar;
    }
}
