/*
 * Holds the views of one of seven layouts under one set of field names, and classId (0 to 6)
 * records which constructor built it. Each constructor sets its own fixed classId and fills all
 * fourteen view fields from its fourteen arguments. mainLayoutImageText receives a TextView in
 * every constructor, so it keeps that type. The other fields are typed Object because each form
 * stores a different class in them, so readers must check classId before casting. getRoot is the
 * one place that does this check, and it picks the field that holds the top-level view.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgKeyMainLayout;
import ag.app.android.View.Components.BluetoothSignalStrength;
import ag.app.android.View.Components.NavBar;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import ag.app.android.Utils.TripleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import ag.app.android.Utils.SimpleSQLiteQuery;

import com.airbnb.lottie.LottieAnimationView;
import ag.app.android.Utils.MutablePair;
import ag.app.android.Utils.Jobs;
import ag.app.android.Utils.ProfileManager;
import com.onesignal.OSPermissionStateChanges;
import com.onesignal.TrackFirebaseAnalytics;

public final class AgKeyMainLayoutBinding {
    // Selects which merged layout this binding instance represents.
    public final int classId;
    /**
     * rootView holds a ConstraintLayout for classId 0, 1, 4 and 6, a CardView for 2 and a
     * RelativeLayout for 3, so it is returned as a View. classId 5 keeps its CardView root in
     * activateKeyStateLayout.
     */
    @NonNull
    public final View getRoot() {
        // Only classId 5 takes a different branch. The case 4 branch returns the same field as the
        // default branch.
        switch (classId) {
            case 4:
                return (View) rootView;
            case 5:
                return (View) activateKeyStateLayout;
            default:
                return (View) rootView;
        }
    }
    /**
     * Every constructor passes a TextView into this field, including classId 4, which fills it
     * from its third argument. Because of that, it can stay typed without a classId check.
     */
    @NonNull public final TextView mainLayoutImageText;
    /**
     * Its class depends on the form: ImageView for classId 1, CardView for 5, View for 2,
     * FloorTextBinding for 3, ImageView for 4, AgButton for 6 and OSPermissionStateChanges for 0.
     * Cast only after checking classId.
     */
    @NonNull public final Object activateKeyStateLayout;
    /**
     * For classId 5 this holds a ConstraintLayout child, not the root, so read the root through
     * getRoot instead.
     */
    @NonNull public final Object rootView;
    @NonNull public final Object doorUnlockError;
    @NonNull public final Object unlockingDoorLayout;
    @NonNull public final Object noBluetoothConnection;
    @NonNull public final Object noInternetFoundLayout;
    @NonNull public final Object noKeyIntegrationLayout;
    @NonNull public final Object keyLoaderLayout;
    @NonNull public final Object noLocationActive;
    @NonNull public final Object unlockingDoorLoader;
    @NonNull public final Object doorUnlockSuccess;
    @NonNull public final Object noKeysFoundLayout;
    /**
     * Despite the name, this field is a Guideline only for classId 2, 0 and 6. For classId 1 it is
     * an ImageView, for 5 a View, for 3 a ChooseRoomSheetBinding and for 4 a ConstraintLayout.
     */
    @NonNull public final Object agKeyMainLayoutGuideline75;

    /**
     * classId 1, with a ConstraintLayout root. Every argument is stored under the field of the
     * same name, and the image-type arguments mix freely with TextViews. Because of that, two
     * ImageView or two TextView arguments can swap without a compile error.
     */
    public AgKeyMainLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView mainLayoutImageText, @NonNull ImageView activateKeyStateLayout,
        @NonNull ImageView agKeyMainLayoutGuideline75, @NonNull ImageView doorUnlockError,
        @NonNull TextView doorUnlockSuccess, @NonNull TextView keyLoaderLayout,
        @NonNull TextView noBluetoothConnection, @NonNull ImageView noInternetFoundLayout,
        @NonNull ImageView noKeyIntegrationLayout, @NonNull ImageView noKeysFoundLayout,
        @NonNull TextView noLocationActive, @NonNull TextView unlockingDoorLayout,
        @NonNull TextView unlockingDoorLoader) {
      this.classId = 1;
      this.rootView = rootView;
      this.mainLayoutImageText = mainLayoutImageText;
      this.activateKeyStateLayout = activateKeyStateLayout;
      this.agKeyMainLayoutGuideline75 = agKeyMainLayoutGuideline75;
      this.doorUnlockError = doorUnlockError;
      this.doorUnlockSuccess = doorUnlockSuccess;
      this.keyLoaderLayout = keyLoaderLayout;
      this.noBluetoothConnection = noBluetoothConnection;
      this.noInternetFoundLayout = noInternetFoundLayout;
      this.noKeyIntegrationLayout = noKeyIntegrationLayout;
      this.noKeysFoundLayout = noKeysFoundLayout;
      this.noLocationActive = noLocationActive;
      this.unlockingDoorLayout = unlockingDoorLayout;
      this.unlockingDoorLoader = unlockingDoorLoader;
    }

    /**
     * classId 5. Here the root is the first argument; the third, kept in rootView, is a child
     * layout.
     */
    public AgKeyMainLayoutBinding(@NonNull CardView activateKeyStateLayout,
        @NonNull View agKeyMainLayoutGuideline75, @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout doorUnlockError, @NonNull TextView mainLayoutImageText,
        @NonNull TextView doorUnlockSuccess, @NonNull TextView keyLoaderLayout,
        @NonNull TextView noBluetoothConnection, @NonNull TextView noInternetFoundLayout,
        @NonNull TextView noKeyIntegrationLayout, @NonNull ConstraintLayout noKeysFoundLayout,
        @NonNull CardView noLocationActive, @NonNull TextView unlockingDoorLayout,
        @NonNull TextView unlockingDoorLoader) {
      this.classId = 5;
      this.activateKeyStateLayout = activateKeyStateLayout;
      this.agKeyMainLayoutGuideline75 = agKeyMainLayoutGuideline75;
      this.rootView = rootView;
      this.doorUnlockError = doorUnlockError;
      this.mainLayoutImageText = mainLayoutImageText;
      this.doorUnlockSuccess = doorUnlockSuccess;
      this.keyLoaderLayout = keyLoaderLayout;
      this.noBluetoothConnection = noBluetoothConnection;
      this.noInternetFoundLayout = noInternetFoundLayout;
      this.noKeyIntegrationLayout = noKeyIntegrationLayout;
      this.noKeysFoundLayout = noKeysFoundLayout;
      this.noLocationActive = noLocationActive;
      this.unlockingDoorLayout = unlockingDoorLayout;
      this.unlockingDoorLoader = unlockingDoorLoader;
    }

    /**
     * classId 2, with a CardView root.
     */
    public AgKeyMainLayoutBinding(@NonNull CardView rootView, @NonNull TextView mainLayoutImageText,
        @NonNull Guideline agKeyMainLayoutGuideline75, @NonNull View activateKeyStateLayout,
        @NonNull ImageView doorUnlockError, @NonNull TextView doorUnlockSuccess,
        @NonNull TextView keyLoaderLayout, @NonNull TextView noBluetoothConnection,
        @NonNull TextView noInternetFoundLayout, @NonNull TextView noKeyIntegrationLayout,
        @NonNull TextView noKeysFoundLayout, @NonNull TextView noLocationActive,
        @NonNull TextView unlockingDoorLayout, @NonNull CardView unlockingDoorLoader) {
      this.classId = 2;
      this.rootView = rootView;
      this.mainLayoutImageText = mainLayoutImageText;
      this.agKeyMainLayoutGuideline75 = agKeyMainLayoutGuideline75;
      this.activateKeyStateLayout = activateKeyStateLayout;
      this.doorUnlockError = doorUnlockError;
      this.doorUnlockSuccess = doorUnlockSuccess;
      this.keyLoaderLayout = keyLoaderLayout;
      this.noBluetoothConnection = noBluetoothConnection;
      this.noInternetFoundLayout = noInternetFoundLayout;
      this.noKeyIntegrationLayout = noKeyIntegrationLayout;
      this.noKeysFoundLayout = noKeysFoundLayout;
      this.noLocationActive = noLocationActive;
      this.unlockingDoorLayout = unlockingDoorLayout;
      this.unlockingDoorLoader = unlockingDoorLoader;
    }

    /**
     * classId 3, with a RelativeLayout root. Argument types repeat (two FloorTextBinding, two
     * ChooseRoomSheetBinding, two TripleViewBinding), so a swapped pair compiles silently. mainLayoutImageText
     * is the ninth argument.
     */
    public AgKeyMainLayoutBinding(@NonNull RelativeLayout rootView,
        @NonNull FloorTextBinding activateKeyStateLayout,
        @NonNull ChooseRoomSheetBinding agKeyMainLayoutGuideline75,
        @NonNull FloorTextBinding doorUnlockError, @NonNull SetDepartureDateLayoutBinding doorUnlockSuccess,
        @NonNull FrameLayout keyLoaderLayout, @NonNull ChooseRoomSheetBinding noBluetoothConnection,
        @NonNull TripleViewBinding noInternetFoundLayout, @NonNull TextView mainLayoutImageText,
        @NonNull TextView noKeyIntegrationLayout, @NonNull LottieAnimationView noKeysFoundLayout,
        @NonNull TripleViewBinding noLocationActive, @NonNull AgButton unlockingDoorLayout,
        @NonNull RelativeLayout unlockingDoorLoader) {
      this.classId = 3;
      this.rootView = rootView;
      this.activateKeyStateLayout = activateKeyStateLayout;
      this.agKeyMainLayoutGuideline75 = agKeyMainLayoutGuideline75;
      this.doorUnlockError = doorUnlockError;
      this.doorUnlockSuccess = doorUnlockSuccess;
      this.keyLoaderLayout = keyLoaderLayout;
      this.noBluetoothConnection = noBluetoothConnection;
      this.noInternetFoundLayout = noInternetFoundLayout;
      this.mainLayoutImageText = mainLayoutImageText;
      this.noKeyIntegrationLayout = noKeyIntegrationLayout;
      this.noKeysFoundLayout = noKeysFoundLayout;
      this.noLocationActive = noLocationActive;
      this.unlockingDoorLayout = unlockingDoorLayout;
      this.unlockingDoorLoader = unlockingDoorLoader;
    }

    /**
     * classId 4, with a ConstraintLayout root. Fields are filled by argument position, not by
     * parameter name, so most arguments land in a field named differently from their parameter.
     * Read the assignments, not the parameter names, when working out which view a field holds.
     */
    public AgKeyMainLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView activateKeyStateLayout, @NonNull TextView doorUnlockError,
        @NonNull FrameLayout unlockingDoorLayout, @NonNull FrameLayout noBluetoothConnection,
        @NonNull FrameLayout noInternetFoundLayout, @NonNull NavBar noKeyIntegrationLayout,
        @NonNull TextView keyLoaderLayout, @NonNull ConstraintLayout noLocationActive,
        @NonNull ImageView unlockingDoorLoader, @NonNull EditText doorUnlockSuccess,
        @NonNull CardView noKeysFoundLayout, @NonNull ConstraintLayout agKeyMainLayoutGuideline75,
        @NonNull TextView doorUnlockError2) {
      this.classId = 4;
      this.rootView = rootView;
      this.activateKeyStateLayout = activateKeyStateLayout;
      // The third argument, a TextView named doorUnlockError, becomes mainLayoutImageText. This
      // keeps that field a TextView here, as it is in every other form.
      this.mainLayoutImageText = doorUnlockError;
      this.agKeyMainLayoutGuideline75 = unlockingDoorLayout;
      // The doorUnlockError field gets the FrameLayout passed as noBluetoothConnection, not the
      // TextView parameter that shares its name.
      this.doorUnlockError = noBluetoothConnection;
      this.doorUnlockSuccess = noInternetFoundLayout;
      this.keyLoaderLayout = noKeyIntegrationLayout;
      // The TextView passed as keyLoaderLayout goes to noBluetoothConnection. The keyLoaderLayout
      // field instead holds the NavBar from the seventh argument.
      this.noBluetoothConnection = keyLoaderLayout;
      this.noInternetFoundLayout = noLocationActive;
      this.noKeyIntegrationLayout = unlockingDoorLoader;
      // The EditText named doorUnlockSuccess is stored as noKeysFoundLayout. The CardView named
      // noKeysFoundLayout then goes to noLocationActive on the next line.
      this.noKeysFoundLayout = doorUnlockSuccess;
      this.noLocationActive = noKeysFoundLayout;
      this.unlockingDoorLayout = agKeyMainLayoutGuideline75;
      // The last TextView, doorUnlockError2, ends up in unlockingDoorLoader.
      this.unlockingDoorLoader = doorUnlockError2;
    }

    /**
     * classId 6, with a ConstraintLayout root. Each argument goes to the field of its own name.
     * Here agKeyMainLayoutGuideline75 really is a Guideline, doorUnlockSuccess holds an
     * AgKeyMainLayout and keyLoaderLayout holds a NavBar. activateKeyStateLayout and
     * unlockingDoorLoader are both AgButton, so swapping them compiles.
     */
    public AgKeyMainLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AgButton activateKeyStateLayout,
        @NonNull FloorTextBinding doorUnlockError, @NonNull AgKeyMainLayout doorUnlockSuccess,
        @NonNull NavBar keyLoaderLayout, @NonNull BluetoothSignalStrength noBluetoothConnection,
        @NonNull View noInternetFoundLayout, @NonNull View noKeyIntegrationLayout,
        @NonNull TextView mainLayoutImageText, @NonNull Guideline agKeyMainLayoutGuideline75,
        @NonNull TextView noKeysFoundLayout, @NonNull ImageView noLocationActive,
        @NonNull ConstraintLayout unlockingDoorLayout, @NonNull AgButton unlockingDoorLoader) {
      this.classId = 6;
      this.rootView = rootView;
      this.activateKeyStateLayout = activateKeyStateLayout;
      this.doorUnlockError = doorUnlockError;
      this.doorUnlockSuccess = doorUnlockSuccess;
      this.keyLoaderLayout = keyLoaderLayout;
      this.noBluetoothConnection = noBluetoothConnection;
      this.noInternetFoundLayout = noInternetFoundLayout;
      this.noKeyIntegrationLayout = noKeyIntegrationLayout;
      this.mainLayoutImageText = mainLayoutImageText;
      this.agKeyMainLayoutGuideline75 = agKeyMainLayoutGuideline75;
      this.noKeysFoundLayout = noKeysFoundLayout;
      this.noLocationActive = noLocationActive;
      this.unlockingDoorLayout = unlockingDoorLayout;
      this.unlockingDoorLoader = unlockingDoorLoader;
    }

    /**
     * classId 0, with a ConstraintLayout root. Several arguments share a type: two
     * DoorunlockErrorBinding, two OSPermissionStateChanges and two TrackFirebaseAnalytics. A
     * swapped pair among them compiles silently. Each field receives exactly the type named in
     * this signature, so casts on a classId 0 binding must use those types.
     */
    public AgKeyMainLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull OSPermissionStateChanges activateKeyStateLayout,
        @NonNull Guideline agKeyMainLayoutGuideline75,
        @NonNull DoorunlockErrorBinding doorUnlockError, @NonNull DoorunlockErrorBinding doorUnlockSuccess,
        @NonNull HotelBenefitsBinding keyLoaderLayout, @NonNull TextView mainLayoutImageText,
        @NonNull OSPermissionStateChanges noBluetoothConnection,
        @NonNull SimpleSQLiteQuery noInternetFoundLayout,
        @NonNull TrackFirebaseAnalytics noKeyIntegrationLayout,
        @NonNull MutablePair noKeysFoundLayout, @NonNull Jobs noLocationActive,
        @NonNull ProfileManager unlockingDoorLayout,
        @NonNull TrackFirebaseAnalytics unlockingDoorLoader) {
      this.classId = 0;
      this.rootView = rootView;
      this.activateKeyStateLayout = activateKeyStateLayout;
      this.agKeyMainLayoutGuideline75 = agKeyMainLayoutGuideline75;
      this.doorUnlockError = doorUnlockError;
      this.doorUnlockSuccess = doorUnlockSuccess;
      this.keyLoaderLayout = keyLoaderLayout;
      this.mainLayoutImageText = mainLayoutImageText;
      this.noBluetoothConnection = noBluetoothConnection;
      this.noInternetFoundLayout = noInternetFoundLayout;
      this.noKeyIntegrationLayout = noKeyIntegrationLayout;
      this.noKeysFoundLayout = noKeysFoundLayout;
      this.noLocationActive = noLocationActive;
      this.unlockingDoorLayout = unlockingDoorLayout;
      this.unlockingDoorLoader = unlockingDoorLoader;
    }

}
