/*
 * Holds the views of one of three signup screens in a single type. Each constructor takes a
 * different set of widgets under the same field names and records which set it took in classId.
 * Fields that get the same widget class from every constructor keep that class; the rest are
 * declared Object, so a reader must check classId and cast to the class that constructor stores.
 * Instances come only from these constructors; nothing here inflates or looks up views.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.FloatingButtonComponent;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Components.SignUpFieldsComponent;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Shared holder for several layouts; {@code classId} tells which constructor filled it.
 */
public final class StarterSignupActivityBinding {
    /**
     * 0, 1 or 2 for the first, second or third constructor. Read it before casting any Object
     * field: for example, facebookButton is a CardView when this is 0 or 1 and an AgButtonBinding
     * when it is 2.
     */
    public final int classId;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Object facebookButton;

    /**
     * Typed as ProgressBar because every constructor passes a ProgressBar here; the same holds for
     * headerText as TextView and signUpBox as LinearLayout.
     */
    @NonNull
    public final ProgressBar facebookButtonLoader;

    /**
     * ImageView for classId 0 and 1, FloatingButtonComponent for 2.
     */
    @NonNull
    public final Object facebookLogo;

    @NonNull
    public final TextView headerText;

    /**
     * CardView for classId 0, ConstraintLayout for 1, ProfileInformationForm for 2.
     */
    @NonNull
    public final Object linkedInButton;

    /**
     * ProgressBar for classId 0, plain View for 1, CheckBox for 2.
     */
    @NonNull
    public final Object linkedInButtonLoader;

    /**
     * ImageView for classId 0 and 1, RelativeLayout for 2.
     */
    @NonNull
    public final Object linkedInLogo;

    /**
     * TextView for classId 0 and 2, ConstraintLayout for 1.
     */
    @NonNull
    public final Object loginButton;

    /**
     * NavBar for classId 0, ConstraintLayout for 1, plain View for 2.
     */
    @NonNull
    public final Object navBar;

    /**
     * TextView for classId 0 and 2, AgRecyclerView for 1.
     */
    @NonNull
    public final Object orSignUpText;

    /**
     * NestedScrollView for classId 0 and 2, ConstraintLayout for 1.
     */
    @NonNull
    public final Object scrollView;

    @NonNull
    public final LinearLayout signUpBox;

    /**
     * SignUpFieldsComponent for classId 0, ConstraintLayout for 1, TextView for 2.
     */
    @NonNull
    public final Object signUpFieldsComponent;

    /**
     * FrameLayout for classId 0, ConstraintLayout for 1 and 2.
     */
    @NonNull
    public final Object signUpFramelayout;

    /**
     * LinearLayout for classId 0, EditText for 1, CheckBox for 2.
     */
    @NonNull
    public final Object socialMediaOptionsLayout;

    /**
     * Fills the classId 0 set; its parameters follow the field order, so each argument lands in
     * the field of the same name.
     */
    public StarterSignupActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView facebookButton, @NonNull ProgressBar facebookButtonLoader,
            @NonNull ImageView facebookLogo, @NonNull TextView headerText,
            @NonNull CardView linkedInButton, @NonNull ProgressBar linkedInButtonLoader,
            @NonNull ImageView linkedInLogo, @NonNull TextView loginButton, @NonNull NavBar navBar,
            @NonNull TextView orSignUpText, @NonNull NestedScrollView scrollView,
            @NonNull LinearLayout signUpBox, @NonNull SignUpFieldsComponent signUpFieldsComponent,
            @NonNull FrameLayout signUpFramelayout, @NonNull LinearLayout socialMediaOptionsLayout) {
        this.classId = 0;
        this.rootView = rootView;
        this.facebookButton = facebookButton;
        this.facebookButtonLoader = facebookButtonLoader;
        this.facebookLogo = facebookLogo;
        this.headerText = headerText;
        this.linkedInButton = linkedInButton;
        this.linkedInButtonLoader = linkedInButtonLoader;
        this.linkedInLogo = linkedInLogo;
        this.loginButton = loginButton;
        this.navBar = navBar;
        this.orSignUpText = orSignUpText;
        this.scrollView = scrollView;
        this.signUpBox = signUpBox;
        this.signUpFieldsComponent = signUpFieldsComponent;
        this.signUpFramelayout = signUpFramelayout;
        this.socialMediaOptionsLayout = socialMediaOptionsLayout;
    }

    /**
     * Needs no classId check, since every constructor stores a ConstraintLayout as rootView.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Fills the classId 1 set, with parameters in a different order from the fields. Java picks
     * among the three overloads by argument types, so each one must keep a type list of its own.
     */
    public StarterSignupActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout linkedInButton, @NonNull LinearLayout signUpBox,
            @NonNull View linkedInButtonLoader, @NonNull ConstraintLayout loginButton,
            @NonNull ProgressBar facebookButtonLoader, @NonNull AgRecyclerView orSignUpText,
            @NonNull ConstraintLayout navBar, @NonNull ConstraintLayout scrollView,
            @NonNull EditText socialMediaOptionsLayout, @NonNull ConstraintLayout signUpFieldsComponent,
            @NonNull ImageView facebookLogo, @NonNull TextView headerText,
            @NonNull ConstraintLayout signUpFramelayout, @NonNull ImageView linkedInLogo,
            @NonNull CardView facebookButton) {
        this.classId = 1;
        this.rootView = rootView;
        this.linkedInButton = linkedInButton;
        this.signUpBox = signUpBox;
        this.linkedInButtonLoader = linkedInButtonLoader;
        this.loginButton = loginButton;
        this.facebookButtonLoader = facebookButtonLoader;
        this.orSignUpText = orSignUpText;
        this.navBar = navBar;
        this.scrollView = scrollView;
        this.socialMediaOptionsLayout = socialMediaOptionsLayout;
        this.signUpFieldsComponent = signUpFieldsComponent;
        this.facebookLogo = facebookLogo;
        this.headerText = headerText;
        this.signUpFramelayout = signUpFramelayout;
        this.linkedInLogo = linkedInLogo;
        this.facebookButton = facebookButton;
    }

    /**
     * Fills the classId 2 set in yet another parameter order; facebookButton here takes an
     * AgButtonBinding.
     */
    public StarterSignupActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar facebookButtonLoader, @NonNull LinearLayout signUpBox,
            @NonNull TextView headerText, @NonNull TextView loginButton,
            @NonNull AgButtonBinding facebookButton, @NonNull ProfileInformationForm linkedInButton,
            @NonNull CheckBox linkedInButtonLoader, @NonNull TextView orSignUpText,
            @NonNull FloatingButtonComponent facebookLogo, @NonNull NestedScrollView scrollView,
            @NonNull RelativeLayout linkedInLogo, @NonNull View navBar,
            @NonNull CheckBox socialMediaOptionsLayout, @NonNull TextView signUpFieldsComponent,
            @NonNull ConstraintLayout signUpFramelayout) {
        this.classId = 2;
        this.rootView = rootView;
        this.facebookButtonLoader = facebookButtonLoader;
        this.signUpBox = signUpBox;
        this.headerText = headerText;
        this.loginButton = loginButton;
        this.facebookButton = facebookButton;
        this.linkedInButton = linkedInButton;
        this.linkedInButtonLoader = linkedInButtonLoader;
        this.orSignUpText = orSignUpText;
        this.facebookLogo = facebookLogo;
        this.scrollView = scrollView;
        this.linkedInLogo = linkedInLogo;
        this.navBar = navBar;
        this.socialMediaOptionsLayout = socialMediaOptionsLayout;
        this.signUpFieldsComponent = signUpFieldsComponent;
        this.signUpFramelayout = signUpFramelayout;
    }

}
