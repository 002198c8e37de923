/*
 * Shows one room offered as an upgrade for a booking and lets the guest choose it. onCreateView
 * inflates the layout and builds a binding from its child views. It fills the databases, presenter
 * and font provider by hand from the application's Dagger component. It then reads the booking and
 * its available room from BookingsDb, posts a ShowRoomDetailsRunnable to the UI thread and
 * requests the guest's bill. The presenter's callbacks answer through the ChooseRoomDetailsView
 * and Loading methods here, only between attachView in onCreateView and detachView in onDestroy.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.PropertyImages;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.ClickableViewPager;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.BookAStay.BookAStay.PropertyImagesActivity;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.CheckInOutText;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Components.UnderlinedItem;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.Hotel.CheckIn.CheckInView;
import ag.app.android.View.Locker.ScreenClickListener;
import ag.app.android.aeroguest.databinding.LoginActivityBinding;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.perf.session.gauges.ShowRoomDetailsRunnable;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class ChooseRoomDetailsFragment extends BaseFragment implements ChooseRoomDetailsView, Loading {
    /**
     * Set in onCreateView, and every other method reaches views through it, so none of them may
     * run before inflation.
     */
    public LoginActivityBinding binding;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public HotelDb hotelDb;
    @Inject
    public ChooseRoomDetailsPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    public ReservationModel booking;
    /**
     * Zero-based index of the image page last scrolled to. The page listeners write it, and
     * showRoomImages copies it into the images it hands on.
     */
    public int pageNr;

    /**
     * Null when the fragment has no arguments or no "BookingId" entry.
     */
    public final String getBookingId() {
        return this.getArguments() != null ? this.getArguments().getString("BookingId") : null;
    }

    /**
     * UpsellRoomCallback calls this after a successful upsell. The host activity is cast to
     * CheckInView, shows its nav bar and advances its step. If the cast fails, the exception is
     * only printed and no step is taken.
     */
    @Override
    public void chooseRoomCompleted() {
        try {
            CheckInView activity = (CheckInView)this.getActivity();
            if (activity != null) {
                activity.showNavBar();
                activity.stepCompleted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes both loading indicators: the spinner made visible in onCreateView and the button's
     * loading state. It also restores the "choose this room" label that showLoading replaced.
     */
    @Override
    public void hideLoading() {
        ((LottieAnimationView) this.binding.linkedInButtonLoader).setVisibility(View.GONE);
        this.binding.login.hideLoading();
        this.binding.login.setButtonText(Utils.getString(this.getContext(), R.string.roomUpselling_chooseThisRoom));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.choose_room_room_details, container, false);
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // Child views are looked up in layout order; the first missing one aborts inflation
        TextView roomPrice = (TextView) requireChildView(view, R.id.choose_room_price);
        TextView roomPriceForStay = (TextView) requireChildView(view, R.id.choose_room_price_for_stay);
        LottieAnimationView progressBar = (LottieAnimationView) requireChildView(view, R.id.choose_room_progress_bar);
        AgButton chooseThisRoomButton = (AgButton) requireChildView(view, R.id.choose_this_room_button);
        UnderlinedItem expandRoomFacilities = (UnderlinedItem) requireChildView(view, R.id.expand_room_facilities);
        LinearLayout fragmentContent = (LinearLayout) requireChildView(view, R.id.fragment_content);
        FrameLayout frameLayout = (FrameLayout) requireChildView(view, R.id.frame_layout);
        ClickableViewPager hotelImages = (ClickableViewPager) requireChildView(view, R.id.hotel_images);
        RelativeLayout imageLayout = (RelativeLayout) requireChildView(view, R.id.image_layout);
        FullScreenNavbar navBar = (FullScreenNavbar) requireChildView(view, R.id.nav_bar);
        CheckInOutText checkInOutText = (CheckInOutText) requireChildView(view, R.id.room_check_in_out_layout);
        TextView roomDetailsHeader = (TextView) requireChildView(view, R.id.room_details_header);
        TextView roomNumber = (TextView) requireChildView(view, R.id.room_details_room_number);
        GridLayout roomFacilitiesLayout = (GridLayout) requireChildView(view, R.id.room_facilities_layout);
        TextView roomFeatureHeader = (TextView) requireChildView(view, R.id.room_feature_header);
        LinearLayout roomFeaturesLayout = (LinearLayout) requireChildView(view, R.id.room_features_layout);
        TextView pagerCountIndicator = (TextView) requireChildView(view, R.id.view_pager_count_indicator);
        TextView pagerSizeIndicator = (TextView) requireChildView(view, R.id.view_pager_size_indicator);
        // The constructor takes the root layout twice, then the children in the order found above,
        // and that order must match its parameters.
        this.binding = new LoginActivityBinding(rootLayout, rootLayout, roomPrice, roomPriceForStay, progressBar,
                chooseThisRoomButton, expandRoomFacilities, fragmentContent, frameLayout, hotelImages, imageLayout,
                navBar, checkInOutText, roomDetailsHeader, roomNumber, roomFacilitiesLayout, roomFeatureHeader,
                roomFeaturesLayout, pagerCountIndicator, pagerSizeIndicator);

        // getActivity() must be non-null here. Each dependency is taken from the component's
        // providers, and the presenter has to be complete before attachView and the requests below
        // use it.
        DaggerIApplicationsComponent component =
                (DaggerIApplicationsComponent) ((AeroGuestApplication)this.getActivity().getApplication()).component;
        this.bookingsDb = component.bookingsDbProvider.get();
        this.hotelDb = component.hotelDbProvider.get();
        ChooseRoomDetailsPresenter roomPresenter = new ChooseRoomDetailsPresenter();
        roomPresenter.hotelApi = component.providesHotelApiProvider.get();
        roomPresenter.context = component.providesContextProvider.get();
        roomPresenter.logger = component.providesLoggerProvider.get();
        roomPresenter.preferences = component.preferences();
        roomPresenter.paymentApi = component.providesPaymentApiProvider.get();
        roomPresenter.paymentDb = component.paymentDbProvider.get();
        this.presenter = roomPresenter;
        this.fontProvider = component.fontProvider.get();

        // The choose button starts disabled.
        this.binding.login.setEnabled(false);
        this.presenter.attachView(this);
        // The booking must exist, because its id is read below for the bill request.
        this.booking = this.bookingsDb.getBooking(this.getBookingId());
        AvailableRoomModel room = null;
        ((LottieAnimationView) this.binding.linkedInButtonLoader).setVisibility(View.VISIBLE);
        this.fontProvider.setFont(this.binding.noAccountText, "Poppins-Bold");
        this.fontProvider.setFont(this.binding.orLoginText, "Poppins-Bold");
        this.fontProvider.setFont(this.binding.forgotPassword, "Poppins-Bold");
        this.fontProvider.setFont(this.binding.headerText, "Poppins-Regular");
        this.fontProvider.setFont(this.binding.phoneNumberLabel, "Poppins-Bold");
        // Without a booking id, no room is looked up, and the runnable receives null.
        if (this.getBookingId() != null) {
            room = this.bookingsDb.getAvailableRoomModel(this.getBookingId());
        }

        if (this.getActivity() != null) {
            // Skipped when the fragment has no activity, in which case the room details are not
            // posted.
            this.getActivity().runOnUiThread(new ShowRoomDetailsRunnable(this, room));
        }

        // getCurrentUser must return a user, because its id goes into the bill request.
        User currentUser = this.presenter.preferences.getCurrentUser();
        // A successful bill is stored by LoadBillCallback.
        this.presenter.paymentApi.getBillByUserId(this.booking.getId(), currentUser.getUserId())
                .enqueue(new LoadBillCallback(this.presenter));
        ((FullScreenNavbar) this.binding.loginLinkedInButton)
                .setOnCloseButtonClickedListener(new ScreenClickListener(this));
        return this.binding.rootView;
    }

    /**
     * Returns the child with the given id, or throws NullPointerException with "Missing required
     * view with ID: " followed by the id's resource name. A layout missing any required view
     * therefore fails at inflation rather than later.
     */
    private static View requireChildView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public void onDestroy() {
        // Detaching before super means callbacks that arrive later find no attached view and skip
        // their work, including storing the bill.
        this.presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showError(String message) {
        // Clears only the button's loading state, not the spinner, then passes the message to the
        // host CheckInView if the fragment still has one.
        ag.app.android.View.GenericInterfaces.Error activity = (CheckInView) this.getActivity();
        this.binding.login.hideLoading();
        if (activity != null) {
            activity.showError(message);
        }
    }

    @Override
    public void showLoading() {
        // The label switches to the "choosing this room" string, and hideLoading puts the original
        // label back.
        this.binding.login.showLoading();
        this.binding.login.setButtonText(Utils.getString(this.getContext(), R.string.roomUpselling_choosingThisRoom));
    }

    @Override
    public void showRoomImages(PropertyImages images) {
        // The current page index is set before the images are stored, because the images reach
        // PropertyImagesActivity through HotelDb under "PROPERTY_IMAGES" and not through the
        // intent.
        images.setImageNumber(this.pageNr);
        this.hotelDb.db.putData("PROPERTY_IMAGES", images);
        Bundle options = ActivityOptions.makeSceneTransitionAnimation(this.getActivity(),
                (ClickableViewPager) this.binding.linkedInLogo, "images").toBundle();
        Intent intent = new Intent(this.getActivity(), PropertyImagesActivity.class);
        // Launched for a result with request code 111, using a shared-element transition on the
        // pager named "images".
        this.startActivityForResult(intent, 111, options);
    }

}
