/*
 * Declares the entry points of a component marked with the javax.inject Singleton scope. There is
 * one inject overload for each activity, fragment or custom view type that takes part in
 * injection, plus a preferences() accessor that returns a Preferences object directly. The
 * interface holds no logic, so the implementation decides how the targets are filled.
 */
package ag.app.android.Injection;

import ag.app.android.Control.Preferences;
import ag.app.android.Model.RegistrationCard.ImageVerificationFragment;
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment;
import ag.app.android.Model.RegistrationCard.SpecificVerificationFormFragment;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.AGTextView;
import ag.app.android.View.Components.CommentItem;
import ag.app.android.View.Components.CreditCardAuthorizationInformationItem;
import ag.app.android.View.Components.FloatingButtonComponent;
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomFragment;
import ag.app.android.View.HotelBeds.HotelInfoFragment.BookAStayHotelFragment;
import ag.app.android.View.Map.MapFragment;
import ag.app.android.View.MenuCard.Payment.AddTip.AddTipFragment;
import ag.app.android.View.MenuCard.SortAndFilter.SortAndFilterFragment;
import ag.app.android.View.Profile.Information.YourInformationActivity;
import ag.app.android.View.Profile.ProfileFragment;
import ag.app.android.View.Requests.RequestListFragment.RequestListFragment;
import ag.app.android.View.UserManagement.SignUp.FinishAccount.FinishAccountFragment;

import javax.inject.Singleton;

@Singleton
public interface IApplicationsComponent {

    /**
     * Java picks an overload by the argument's compile-time type. A new screen or view type
     * therefore needs its own inject overload. Without one, the call binds to the closest listed
     * supertype or does not compile.
     */
    void inject(BaseActivity baseActivity);

    void inject(YourInformationActivity yourInformationActivity);

    void inject(ProfileFragment profileFragment);

    void inject(RequestListFragment requestListFragment);

    void inject(FinishAccountFragment finishAccountFragment);

    void inject(BookAStayRoomFragment bookAStayRoomFragment);

    void inject(BookAStayHotelFragment bookAStayHotelFragment);

    void inject(SortAndFilterFragment sortAndFilterFragment);

    void inject(AddTipFragment addTipFragment);

    void inject(MapFragment mapFragment);

    void inject(ImageVerificationFragment imageVerificationFragment);

    void inject(ScanVerificationFragment scanVerificationFragment);

    void inject(SpecificVerificationFormFragment specificVerificationFormFragment);

    void inject(CommentItem commentItem);

    void inject(AGTextView agTextView);

    void inject(FloatingButtonComponent floatingButtonComponent);

    void inject(CreditCardAuthorizationInformationItem creditCardAuthorizationInformationItem);

    /**
     * Takes no target object; it returns the Preferences instance itself rather than filling in
     * fields on a caller.
     */
    Preferences preferences();
}
