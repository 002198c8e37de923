/*
 * Shows a booking's guest requests and message threads in a bottom-sheet dialog, with child
 * fragments stacked in one container. onCreateView binds the layout, builds the presenter and data
 * stores by hand from the application component, and attaches the presenter to this view. It then
 * loads either one request, when a request id is in the arguments, or the booking's request list.
 * The presenter answers through the RequestsView methods, which push child fragments onto the
 * child back stack, and handleBackPressed pops them and reloads the list. Bookings, request lists
 * and messages reach child fragments through BookingsDb and HotelDb under keys built from ids, and
 * only those ids travel in the argument bundles.
 */
package ag.app.android.View.Requests;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Notifications.BookingNotificationController;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Request.Message;
import ag.app.android.Model.Request.Request;
import ag.app.android.Model.Request.RequestMessage;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseView;
import ag.app.android.View.Map.ClickActionListener;
import ag.app.android.View.Requests.RequestListFragment.RequestListFragment;
import ag.app.android.View.Requests.SendRequestFragment.SendRequestFragment;
import ag.app.android.View.Requests.SpecificRequest.SpecificRequestFragment;
import ag.app.android.aeroguest.databinding.SnapActivityBinding;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Acts both as the presenter's view and as the callback a SendRequestFragment reports a created
 * request to.
 */
public class MessagingSheetFragment
        extends BaseSheetFragment
        implements RequestsView, SendRequestFragment.OnRequestCreatedCallback
{
    /**
     * Set only at the end of onCreateView; every view method below reads it, so calling them
     * before then fails on a null binding.
     */
    public SnapActivityBinding binding;
    public BottomSheetDialog dialog;

    /**
     * onCreateView assigns this and the other injected fields itself from the application
     * component, overwriting whatever they held before.
     */
    @Inject
    public RequestsPresenter presenter;

    @Inject
    public Preferences preferences;

    @Inject
    public FontProvider fontProvider;

    @Inject
    public BookingsDb bookingsDb;

    @Inject
    public HotelDb hotelDb;

    @Inject
    public BookingNotificationController bookingNotificationController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is built, because onCreateDialog reads it back
        // through getTheme().
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Writes into the live window attributes of the dialog, giving the sheet the
        // DialogAnimation enter and exit animations.
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With at least one child back-stack entry, back goes to handleBackPressed; with an empty
        // back stack the whole sheet closes.
        dialog = new BottomSheetDialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                if(getChildFragmentManager().getBackStackEntryCount() >= 1)
                {
                    handleBackPressed();
                } else {
                    dismiss();
                }
            }
        };

        // Open the sheet fully expanded and close the fragment once the sheet is swiped away
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog sheetDialog = (BottomSheetDialog) dialogInterface;
            // design_bottom_sheet is the container id the material library gives the sheet inside
            // a BottomSheetDialog.
            FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
            // Skipping the collapsed state makes a downward drag go straight to hidden, which the
            // callback below turns into a dismiss.
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

            BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
            BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            };
            sheetBehavior.addBottomSheetCallback(mBottomSheetBehaviorCallback);
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching, because the dialog adds the returned view itself.
        View root = inflater.inflate(R.layout.messaging_sheet_fragment_layout, container, false);

        // Bind the layout's views; the first missing one is reported by its resource name
        int missingId;
        // Each step records the id before its lookup, so a break leaves missingId naming the view
        // that failed; for example, if top_filler is absent the exception carries its resource
        // name. Reaching the end resets missingId to 0.
        bindViews: {
            missingId = R.id.filler_view;
            View fillerView = ViewBindings.findChildViewById(root, R.id.filler_view);
            if (fillerView == null) break bindViews;
            missingId = R.id.first_request;
            TextView firstRequest = (TextView) ViewBindings.findChildViewById(root, R.id.first_request);
            if (firstRequest == null) break bindViews;
            missingId = R.id.first_request_info;
            TextView firstRequestInfo = (TextView) ViewBindings.findChildViewById(root, R.id.first_request_info);
            if (firstRequestInfo == null) break bindViews;
            missingId = R.id.first_request_layout;
            RelativeLayout firstRequestLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.first_request_layout);
            if (firstRequestLayout == null) break bindViews;
            missingId = R.id.first_request_text_layout;
            LinearLayout firstRequestTextLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.first_request_text_layout);
            if (firstRequestTextLayout == null) break bindViews;
            missingId = R.id.fragment_container;
            FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fragment_container);
            if (fragmentContainer == null) break bindViews;
            missingId = R.id.requests_progressbar;
            ProgressBar requestsProgressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.requests_progressbar);
            if (requestsProgressBar == null) break bindViews;
            // The root itself must be a RelativeLayout; any other type fails here with a cast
            // error rather than the missing-view message.
            RelativeLayout rootLayout = (RelativeLayout) root;
            missingId = R.id.sheet_nav_bar;
            NavBar sheetNavBar = (NavBar) ViewBindings.findChildViewById(root, R.id.sheet_nav_bar);
            if (sheetNavBar == null) break bindViews;
            missingId = R.id.top_filler;
            View topFiller = ViewBindings.findChildViewById(root, R.id.top_filler);
            if (topFiller == null) break bindViews;
            missingId = R.id.top_layout;
            ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.top_layout);
            if (topLayout == null) break bindViews;
            // The root layout is passed twice, once as the binding's root and once as a named
            // view.
            binding = new SnapActivityBinding(rootLayout, fillerView, firstRequest, firstRequestInfo, firstRequestLayout,
                    firstRequestTextLayout, fragmentContainer, requestsProgressBar, rootLayout, sheetNavBar, topFiller, topLayout);
            missingId = 0;
        }
        if (missingId != 0) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        Activity activity = getActivity();
        // Throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(activity);
        // Cast to the generated component class so its provider fields can be read directly.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) activity.getApplication()).component;
        fontProvider = component.fontProvider.get();
        // The presenter is assembled field by field; any field not set here keeps whatever its
        // constructor gives it.
        RequestsPresenter requestsPresenter = new RequestsPresenter();
        requestsPresenter.requestApi = component.providesRequestApiProvider.get();
        requestsPresenter.bookingApi = component.providesBookingApiProvider.get();
        requestsPresenter.v2HotelApi = component.providesShareBookingApiProvider.get();
        requestsPresenter.preferences = component.preferences();
        component.oneSignalManager();
        requestsPresenter.logger = component.providesLoggerProvider.get();
        requestsPresenter.context = component.providesContextProvider.get();
        presenter = requestsPresenter;
        preferences = component.preferences();
        hotelDb = component.hotelDbProvider.get();
        bookingsDb = component.bookingsDbProvider.get();
        bookingNotificationController = component.bookingNotificationController();

            // Attached before the booking is set and before any load, so that every presenter
            // callback can reach this view.
            presenter.attachView(this);

        // Later calls to presenter.getBooking().getId() rely on this lookup having found a stored
        // booking.
        presenter.booking = bookingsDb.getBooking(getBookingId());
        ((NavBar) binding.navbar).hideLeftActionIcon();
        ReservationModel model = bookingsDb.getBooking(getBookingId());
        if (model != null) {

            if (model.getHotelName() != null)
            {
                ((NavBar) binding.navbar).setActivityTitleBody(model.getHotelName());
            }

            // Only chat-enabled bookings get the right-hand request icon, and its click goes to a
            // ClickActionListener built on this fragment.
            if (model.isChatEnabled())
            {
                ((NavBar) binding.navbar).setRightActionIcon(NavBar.Icons.request);
                ((NavBar) binding.navbar).getBinding().rightActionIcon.setOnClickListener(new ClickActionListener(this));
            }
        }

        ((NavBar) binding.navbar).setLeftActionIcon(NavBar.Icons.backArrow, view -> {
            // The on-screen back arrow takes the same path as the hardware back key in the dialog.
            handleBackPressed();
        });

        ((NavBar) binding.navbar).setActivityTitleHeader(Utils.getString(getContext(), R.string.common_messaging));


        // Fonts are chosen by asset name through the font provider.
        fontProvider.setFont((TextView) binding.grabBookingText, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.snapNumberDescriptionText, "Poppins-Regular");
        // The branches below settle the spinner in different ways: the single-request branch hides
        // it as soon as its call is queued, and the error branch hides it through showError.
        showLoading();

        // A request id together with a booking id always takes the network path, even when the
        // booking is stored locally. With only BOOKING_ID "b1" and booking b1 stored, the list
        // loads from the presenter. In any other case an error is shown.
        if (getArguments().getString("REQUESTS_ID") != null &&
                getBookingId() != null)
        {
            String bookingId = getArguments().getString("BOOKING_ID");
            String requestId = getArguments().getString("REQUESTS_ID");
            if (presenter.isViewAttached()) {
                presenter.getView().showLoading();
            }
            // The call is asynchronous: RequestBookingCallback gets the response later with the
            // presenter and the request id, while hideLoading below runs at once.
            presenter.v2HotelApi.getBooking(bookingId, presenter.preferences.getCurrentUser().getUserId())
                    .enqueue(new RequestBookingCallback(presenter, requestId));
            hideLoading();
        }
        else if (getBookingId() != null && bookingsDb.getBooking(getBookingId()) != null)
        {
            // Loads the request list for the stored booking; the result comes back through
            // showRequests.
            presenter.getRequests(bookingsDb.getBooking(getBookingId()));
        }
        else {
            showError(Utils.getString(getContext(), R.string.rateHotelDialog_error));

        }

        return root;
    }

    /**
     * Before teardown, the booking's message count is passed to the host's notification dot; any
     * failure, including a missing booking, is printed and ignored.
     */
    @Override
    public void onDestroy() {
        try { /* We're pulling activity as HotelUniverse, if we would not be in a HotelUniverseActivity it would trigger a crash*/
            ((HotelUniverseView)getActivity()).showNotificationDot(bookingNotificationController.getBookingMessageCount(presenter.getBooking().getId()));
        }
        catch (Exception ignored) {
            ignored.printStackTrace();
        }
        super.onDestroy();
    }

    public final String getBookingId()
    {
        // Returns null when BOOKING_ID is absent, which onCreateView treats as the error case.
        return getArguments().getString("BOOKING_ID");
    }

    /**
     * Closes the sheet when the container is empty or is showing the list. Otherwise it pops one
     * entry and restores the right icon, which changeFragmentWithAnim hid, for chat-enabled
     * bookings. It then resets the hotel colours and reloads the list.
     */
    public final void handleBackPressed()
    {
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);

        if ( currentFragment == null ||  currentFragment instanceof RequestListFragment)
        {
            dismiss();
            return;
        } else {
            // popBackStack only queues the pop, so the fragment search below still sees the child
            // list as it was before.
            getChildFragmentManager().popBackStack();
            if(presenter.getBooking().isChatEnabled())
            {
                ((NavBar) binding.navbar).showRightActionIcon();
            }
            setDefaultColors();
            // Fragments are added, not replaced, so an earlier list fragment stays among the
            // children and is refreshed through its own presenter. Without one, this presenter
            // reloads and showRequests pushes a new list.
            Optional<Fragment> fragment = getChildFragmentManager().getFragments().stream().filter(x -> x instanceof RequestListFragment).findFirst();

            if (fragment.isPresent())
            {
                RequestListFragment f = (RequestListFragment) fragment.get();
                f.presenter.getRequests(f.getBooking());
            } else {
                presenter.getRequests(bookingsDb.getBooking(getBookingId()));
            }
        }
    }

    @Override
    public void onSendRequestRendered() {
        // A missing or unparseable hotel colour throws inside this block; it is only printed, and
        // the sheet keeps its previous colours.
        try {
            ((View) binding.welcomeText).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(presenter.getBooking().getHotelColor())));
            binding.rootView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(presenter.getBooking().getHotelColor())));
            ((NavBar) binding.navbar).setBackgroundColor(Color.parseColor(presenter.getBooking().getHotelColor()));
            ((NavBar) binding.navbar).setTint(Utils.getColor(getContext(), R.color.AG_White));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the description text for the progress bar; hideLoading reverses exactly these two
     * visibilities.
     */
    @Override
    public void showLoading() {
        ((TextView) binding.snapNumberDescriptionText).setVisibility(View.GONE);
        ((ProgressBar) binding.progressBar).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((TextView) binding.snapNumberDescriptionText).setVisibility(View.VISIBLE);
        ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void showError(String string) {
        // The snackbar is tagged "ErrorSnackBar", and the spinner is hidden so a failed load does
        // not leave it running.
        showSnackbar(string, "ErrorSnackBar");
        hideLoading();
    }

    @Override
    public void showSpecificRequest(RequestMessage message, String requestId) {
        Fragment f = new SpecificRequestFragment();
        Bundle b = new Bundle();

        // The booking and the message go into the stores instead of the bundle; for request "r7"
        // the message key is "r7REQUESTMESSAGE_TYPE". SpecificRequestFragment receives only the
        // two ids.
        bookingsDb.storeBooking(presenter.getBooking().getId(), presenter.getBooking());
        hotelDb.db.putData(requestId + "REQUESTMESSAGE_TYPE", message);

        b.putString("RequestId", requestId);
        b.putString("BookingId", presenter.getBooking().getId());
        f.setArguments(b);
        changeFragmentWithAnim(f);
    }

    public final void changeFragmentWithAnim(Fragment fragment) {

        // A fragment no longer added has no usable child manager, so nothing is pushed.
        if (!isAdded())
            return;

        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        // An open thread blocks a second one, so repeated taps cannot stack threads.
        if (currentFragment instanceof SpecificRequestFragment)
            return;

        showFragmentContainer();
        ((NavBar) binding.navbar).hideRightActionIcon();

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Added on top rather than replaced, and put on the back stack so back can pop it.
        // commitAllowingStateLoss lets the commit go through even after state is saved, but the
        // transaction is then not restored with it.
        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showRequests(List<Request> requests) {
        // A null or empty list shows the hotel image and hides the container instead of pushing a
        // list fragment.
        if(requests !=null && requests.size() >0) {
            ((RelativeLayout) binding.hotelImage).setVisibility(View.GONE);

            // Counts requests whose last message is unseen; for three requests with two unseen, 2
            // is stored for this booking.
            int unseenMessageCount = 0;

            for (Request request:requests) {
                if(!request.isLastRequestIsSeen())
                {
                    unseenMessageCount++;
                }
            }

            hotelDb.storeRequestCount(presenter.getBooking().getId(), unseenMessageCount);

            Fragment f = new RequestListFragment();
            Bundle b = new Bundle();
            // The list is stored under "REQUESTS" plus the booking id, for example "REQUESTSb1",
            // and the bundle carries only that id.
            bookingsDb.db.putData("REQUESTS" + presenter.getBooking().getId(), requests);
            b.putString("RequestListKey", presenter.getBooking().getId());
            bookingsDb.storeBooking(presenter.getBooking().getId(), presenter.getBooking());
            b.putString("BookingKey", presenter.getBooking().getId());
            f.setArguments(b);
            showFragmentContainer();
            // A thread opened meanwhile (a request just sent) stays on top; back from it reloads the list.
            if (isAdded() && !(getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof SpecificRequestFragment)) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.fragment_container, f);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        }
        else
        {
            ((FrameLayout) binding.snapNumberText).setVisibility(View.GONE);
            ((RelativeLayout) binding.hotelImage).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void storeRequest(Request request) {
        // Stored under the bare request id as its key.
        hotelDb.db.putData(request.getId(), request);
    }

    @Override
    public void getSpecificRequest(String id) {
        // Fetched asynchronously; RequestMessagesCallback handles the answer with the presenter
        // and this id.
        presenter.requestApi.getRequestMessages(id).enqueue(new RequestMessagesCallback(presenter, id));
    }

    @Override
    public void RequestSent(Request request) {
        // First leaves the send screen: the pop also reloads the list. The thread is then opened
        // from a one-message RequestMessage built locally from the created request and the current
        // user, so it shows without another fetch.
        handleBackPressed();
        User c = preferences.getCurrentUser();
        ReservationModel m = presenter.getBooking();
        showSpecificRequest(
                new RequestMessage(c.getUserId(), "Active", new ArrayList<Message>(){{
                    add(new Message(request.getId(), request.getCreatedRequestTime(), m.getGuestId(preferences.getCurrentUser().getUserId()), m.getId(),
                            c.getUserId(), new UUID(0L,0L).toString(), c.getFirstName(), c.getLastName(), request.getLastRequestMessage(), "Request", c.getProfileUrl(), new UUID(0L,0L).toString()));
                }}), request.getId());
        // Undoes any hotel tint that onSendRequestRendered applied.
        setDefaultColors();
    }

    /**
     * Puts back white backgrounds and a dark nav-bar tint, the counterpart of the hotel colours
     * set in onSendRequestRendered.
     */
    public void setDefaultColors() {
        ((View) binding.welcomeText).setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.AG_White)));
        binding.rootView.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.AG_White)));
        ((NavBar) binding.navbar).setBackgroundColor(Utils.getColor(getContext(), R.color.AG_White));
        ((NavBar) binding.navbar).setTint(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
    }

    /**
     * Hides the hotel image and shows the view cast to FrameLayout that holds child fragments.
     */
    public final void showFragmentContainer() {
        ((RelativeLayout) binding.hotelImage).setVisibility(View.GONE);
        ((FrameLayout) binding.snapNumberText).setVisibility(View.VISIBLE);
    }

}
