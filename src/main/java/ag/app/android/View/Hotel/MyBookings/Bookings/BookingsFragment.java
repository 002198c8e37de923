/*
 * Shows the signed-in user's bookings in one recycler list that mixes archived bookings, active
 * bookings read from the local database, and future trips. onCreateView checks each required child
 * view, builds the binding, wires a BookingsPresenter by hand from the application's Dagger
 * component and attaches this fragment to it. onViewCreated shows cached data at once and then
 * asks the presenter to load. The presenter answers through the BookingsView callbacks, which edit
 * the adapter's bookingsList in place and send matching RecyclerView change notifications.
 * BookingsScrollListener reads archiveIsLoading and the presenter's isLastPage to request more
 * archive pages. The presenter is on the EventBus from onStart or onResume until onPause.
 */
package ag.app.android.View.Hotel.MyBookings.Bookings;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.FirebaseUtils.Remote.FirebaseRemote;
import ag.app.android.Control.LayoutManagerWrappers.WrapLinearLayoutManager;
import ag.app.android.Control.Notifications.BookingNotificationController;
import ag.app.android.Control.Preferences;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Hotel.MyBookings.FutureTrips.FutureTripBottomSheet;
import ag.app.android.View.Map.SharedCallback;
import ag.app.android.View.Navigation.NavigationDrawerView;
import ag.app.android.View.Profile.CalendarSettings.CalendarSettingsSheetFragment;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import ag.app.android.Utils.ScreenHelpers;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import ag.app.android.Utils.TextHelpers;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the presenter's view and the adapter's callback target, so it is passed to
 * BookingAdapter in several roles.
 */
public class BookingsFragment extends BaseFragment implements BookingsView, BookingAdapter.BookingAdapterView {

    @Inject
    public BookingsPresenter presenter;

    /**
     * Set once in onCreateView; the recycler, swipe layout and loaders are reached through its
     * fields with casts.
     */
    public HotelBenefitsBinding binding;
    /**
     * Null until the first showBookings call creates it. Methods that touch it before then either
     * check for null or catch the resulting exception.
     */
    public BookingAdapter adapter;
    /**
     * Shared with BookingsScrollListener and used for positions; its isScrollEnabled flag is what
     * enableScrolling and hideLoading toggle.
     */
    public WrapLinearLayoutManager bookingsLayoutManager;
    /**
     * Holds the layout manager state saved by setListState; showBookings restores it before
     * setting or refreshing the adapter.
     */
    public Parcelable listState = null;
    /**
     * Lets the first onResume skip a load, since onViewCreated has just started one.
     */
    public boolean firstTimeSetup = true;
    /**
     * True while an archive page request is shown as loading; the scroll listener will not request
     * another page while it is set.
     */
    public boolean archiveIsLoading;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public BookingNotificationController bookingNotificationController;
    @Inject
    public ProminentDisclosureHelper prominentDisclosureHelper;

    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public Preferences preferences;

    public BookingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.all_bookings_activity, container, false);
        // Look up every required child view; the id of the first missing one is reported below
        int missingId = R.id.archive_loader_layout;
        // Each lookup runs only if the previous one succeeded, and missingId is advanced before
        // it. When the chain stops, missingId therefore names the first view that was not found.
        RelativeLayout archiveLoaderLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.archive_loader_layout);
        if (archiveLoaderLayout != null) {
            missingId = R.id.archive_lottie_loader;
            LottieAnimationView archiveLottieLoader = (LottieAnimationView) ViewBindings.findChildViewById(view,
                    R.id.archive_lottie_loader);
            if (archiveLottieLoader != null) {
                missingId = R.id.bookingHotel_listView;
                AgRecyclerView bookingsListView = (AgRecyclerView) ViewBindings.findChildViewById(view,
                        R.id.bookingHotel_listView);
                if (bookingsListView != null) {
                    missingId = R.id.loader_layout;
                    RelativeLayout loaderLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.loader_layout);
                    if (loaderLayout != null) {
                        missingId = R.id.lottie_loader;
                        LottieAnimationView lottieLoader = (LottieAnimationView) ViewBindings.findChildViewById(view,
                                R.id.lottie_loader);
                        if (lottieLoader != null) {
                            missingId = R.id.swipe_to_refresh;
                            SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view,
                                    R.id.swipe_to_refresh);
                            if (swipeToRefresh != null) {
                                // Reached only when all six child views exist; the binding is
                                // built from them and the root, which is cast to
                                // CoordinatorLayout.
                                binding = new HotelBenefitsBinding((CoordinatorLayout) view, archiveLoaderLayout,
                                        archiveLottieLoader, bookingsListView, loaderLayout, lottieLoader, swipeToRefresh);

                                // The concrete Dagger class is needed to reach its provider fields
                                // directly.
                                DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                                        .getApplication()).component;
                                // Every dependency the presenter uses is set here, before
                                // attachView, because its callbacks may use any of them.
                                BookingsPresenter bookingsPresenter = new BookingsPresenter();
                                bookingsPresenter.preferences = component.preferences();
                                bookingsPresenter.bookingApi = component.providesBookingApiProvider.get();
                                bookingsPresenter.v2HotelApi = component.providesShareBookingApiProvider.get();
                                bookingsPresenter.hotelApi = component.providesHotelApiProvider.get();
                                bookingsPresenter.guestApi = component.providesGuestApiProvider.get();
                                bookingsPresenter.paymentApi = component.providesPaymentApiProvider.get();
                                bookingsPresenter.keychainApi = component.providesKeychainApiProvider.get();
                                bookingsPresenter.logger = component.providesLoggerProvider.get();
                                bookingsPresenter.context = component.providesContextProvider.get();
                                bookingsPresenter.bookingsdb = component.bookingsDbProvider.get();
                                PaymentDb paymentDb = component.paymentDbProvider.get();
                                bookingsPresenter.bookingNotificationController = component.bookingNotificationController();
                                bookingsPresenter.db = component.hotelDbProvider.get();
                                bookingsPresenter.registrationCardApi = component.registrationCardApiProvider.get();
                                bookingsPresenter.requestApi = component.providesRequestApiProvider.get();
                                HotelDb hotelDb = component.hotelDbProvider.get();
                                KeyDb keyDb = component.keyDbProvider.get();
                                bookingsPresenter.userApi = component.providesUserApiProvider.get();
                                Gson gson = component.provideGsonProvider.get();
                                bookingsPresenter.userDb = component.userDbProvider.get();
                                // FirebaseRemote is the only dependency created directly rather
                                // than taken from the component.
                                bookingsPresenter.firebaseRemote = new FirebaseRemote();
                                // Replaces whatever the @Inject field held, so this fragment and
                                // the scroll listener share this presenter instance.
                                this.presenter = bookingsPresenter;
                                fontProvider = component.fontProvider.get();
                                bookingNotificationController = component.bookingNotificationController();
                                bookingsDb = component.bookingsDbProvider.get();
                                preferences = component.preferences();
                                prominentDisclosureHelper = component.prominentDisclosureHelper();

                                // Must follow the field setup above; after this the presenter can
                                // call back into this fragment.
                                presenter.attachView(this);
                                prominentDisclosureHelper.parent = this;

                                // Vertical and not reversed, so position 0 is the top row that the
                                // scroll and navbar logic test for.
                                bookingsLayoutManager = new WrapLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                ((AgRecyclerView) binding.benefitsSubtitle).setLayoutManager(bookingsLayoutManager);

                                ((AgRecyclerView) binding.benefitsSubtitle).setHasFixedSize(true);
                                ((AgRecyclerView) binding.benefitsSubtitle).setItemViewCacheSize(20);

                                ((SwipeRefreshLayout) binding.imageProgress).setColorSchemeResources(R.color.colorPrimaryLight, R.color.AG_MineShaftBlack, R.color.colorPrimaryDark);
                                ((SwipeRefreshLayout) binding.imageProgress).setSlingshotDistance(500);
                                ((SwipeRefreshLayout) binding.imageProgress).setOnRefreshListener(new SharedCallback(this));
                                ((AgRecyclerView) binding.benefitsSubtitle).addOnScrollListener(new BookingsScrollListener(this, bookingsLayoutManager));
                                // Runs only on the success path, after all listeners are
                                // installed.
                                setSupportFeatureContext("Trips");
                                return (CoordinatorLayout) binding.rootView;
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. getResourceName turns missingId into its full
        // resource name for the exception text.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onPause() {
        // The superclass is called first, then the presenter stops getting bus events while the
        // fragment is paused.
        super.onPause();
        // The presenter gets bus events only between onStart or onResume and the next onPause. The
        // isRegistered checks avoid the exception EventBus throws on a second register.
        if (EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().unregister(presenter);
        }
    }

    @Override
    public void onStart() {
        // Pull to refresh is enabled again each time the fragment becomes visible.
        super.onStart();
        ((SwipeRefreshLayout) binding.imageProgress).setEnabled(true);
        // Registers here and again in onResume. The isRegistered guard makes the second call a
        // no-op.
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter);
        }
        // The user is reloaded from preferences because it may have changed while the fragment was
        // stopped.
        presenter.user = presenter.preferences.getCurrentUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter);
        }
        // Later resumes reload only when a connection is present. With no connection the cached
        // list stays as it is.
        if (ag.app.android.Utils.ScreenHelpers.isConnected(getContext())) {
            if (!firstTimeSetup) {
                presenter.loadBookings(false, false);
            }
        }
        // Cleared whether or not a load ran, so every resume after the first one can trigger a
        // reload.
        firstTimeSetup = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<ReservationModel> bookingsList;
        // Any failure while reading archived bookings leaves an empty list, so the screen still
        // shows active bookings and future trips.
        try {
            presenter.user = presenter.preferences.getCurrentUser();
            bookingsList = new ArrayList<>();
            if (presenter.user != null) {
                ArrayList<ReservationModel> archivedBookings = presenter.getArchivedBookings();
                if (!Utils.isCollectionEmpty(archivedBookings)) {
                    bookingsList.addAll(archivedBookings);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            bookingsList = new ArrayList<>();
        }
        // The user is read again outside the try block, because an exception above may have
        // happened before it was set.
        User currentUser = presenter.preferences.getCurrentUser();
        presenter.user = currentUser;
        ArrayList<ReservationModel> activeBookingList;
        if (currentUser != null) {
            // Active bookings come from the local database keyed by user id. With no user the list
            // is empty.
            activeBookingList = presenter.bookingsdb.getActiveBookingList(currentUser.getUserId());
        } else {
            activeBookingList = new ArrayList<>();
        }
        // Future trips are also read from local storage, so this first showBookings call needs no
        // network.
        ArrayList<FutureTrip> futureTrips = presenter.getFutureTripsFromDb();
        // The presenter keeps the same list objects that showBookings fills, so its later edits
        // act on the rows on screen.
        presenter.bookingsList = bookingsList;
        presenter.activeBookingsList = activeBookingList;
        showBookings(bookingsList, activeBookingList, futureTrips);
        // After cached data is shown, the presenter is asked to load fresh data.
        presenter.loadBookings(false, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed view.
        presenter.detachView();
    }

    @Override
    public void setListState() {
        // The saved state is applied on the next showBookings call, so a rebuilt list keeps its
        // scroll position.
        listState = ((AgRecyclerView) binding.benefitsSubtitle).getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void showLoading() {
        ((LottieAnimationView) binding.benefitsImage).playAnimation();
        ((RelativeLayout) binding.benefitsTitle).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((RelativeLayout) binding.benefitsTitle).setVisibility(View.GONE);
        ((LottieAnimationView) binding.benefitsImage).cancelAnimation();
        ((SwipeRefreshLayout) binding.imageProgress).setRefreshing(false);
        // Scrolling is turned back on here, since the archive updates below turn it off while they
        // change the list.
        bookingsLayoutManager.isScrollEnabled = true;
    }

    @Override
    public void addArchivedReservations(List<ReservationModel> reservationModels) {
        // Clearing the loader first also resets archiveIsLoading, which lets the scroll listener
        // request the next page.
        showArchiveLoader(false);
        try {
            // Scrolling is locked while rows are appended. If the adapter is null, the
            // NullPointerException is caught below and nothing changes.
            adapter.bookingsView.enableScrolling(false);
            adapter.bookingsList.addAll(reservationModels);
            // The new rows are at the end. For example, 10 rows plus 5 added gives size 15 and
            // start 10, so positions 10 to 14 are reported as inserted.
            int start = adapter.bookingsList.size() - reservationModels.size();
            adapter.notifyItemRangeInserted(start, reservationModels.size());
            adapter.bookingsView.enableScrolling(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void overWriteArchivedReservations(List<ReservationModel> reservationModels) {
        // Unlike addArchivedReservations, this replaces every row after the archive header with
        // the given page.
        showArchiveLoader(false);
        adapter.bookingsView.enableScrolling(false);
        // If no archive header is found, the loop ends without a match and only the loader and
        // scrolling are reset.
        ArrayList<ReservationModel> updatedList = new ArrayList<>();
        // Keep everything up to and including the archive header, then append the new archive page
        for (ReservationModel model : adapter.bookingsList) {
            updatedList.add(model);
            // A row counts as the archive header when its type is 0 and its header text equals the
            // localized archived-bookings string.
            if (model.getListItemType() != 0
                    || !model.getListItemHeader().equals(Utils.getString(adapter.context, R.string.bookings_archived))) {
                continue;
            }
            updatedList.addAll(reservationModels);
            // Example: 12 old rows with the header at index 4 and a page of 3 give 8 new rows.
            // Positions 4 to 7 are reported changed and positions 8 to 11 removed.
            int oldSize = adapter.bookingsList.size();
            adapter.bookingsList.clear();
            adapter.bookingsList.addAll(updatedList);
            int headerIndex = adapter.bookingsList.indexOf(model);
            int newSize = updatedList.size();
            // Only positions present in both the old and new list are reported as changed. Any
            // size difference is reported separately below.
            adapter.notifyItemRangeChanged(headerIndex, Math.min(oldSize, newSize) - headerIndex);
            if (newSize > oldSize) {
                adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
            } else if (oldSize > newSize) {
                adapter.notifyItemRangeRemoved(newSize, oldSize - newSize);
            }
            // Stops at the first archive header, after the list has already been replaced.
            break;
        }
        adapter.bookingsView.enableScrolling(true);
    }

    @Override
    public void clearArchive() {
        // Before the first showBookings call there is no adapter and nothing to clear.
        if (adapter != null) {
            try {
                // Only the first type 0 row whose text is the archived-bookings header is used.
                ReservationModel archiveHeader = adapter.bookingsList.stream()
                        .filter(model -> model.getListItemType() == 0
                                && model.getListItemHeader().equals(Utils.getString(adapter.context, R.string.bookings_archived)))
                        .findFirst().orElse(null);
                if (archiveHeader != null) {
                    int headerIndex = adapter.bookingsList.indexOf(archiveHeader);
                    int size = adapter.bookingsList.size();
                    // The header and every row after it are removed. For example, with the header
                    // at 6 in 10 rows, positions 6 to 9 are reported removed.
                    List<ReservationModel> archived = adapter.bookingsList.subList(headerIndex, size);
                    adapter.bookingsList.removeAll(archived);
                    adapter.notifyItemRangeRemoved(headerIndex, size - headerIndex);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void enableScrolling(boolean isScrolling) {
        // Read by WrapLinearLayoutManager through isScrollEnabled; addArchivedReservations and
        // overWriteArchivedReservations set it off and back on.
        bookingsLayoutManager.isScrollEnabled = isScrolling;
    }

    @Override
    public void removeFutureTrip(FutureTrip futureTrip) {
        // Trips are matched by event id. The loop breaks right after the removal, which avoids a
        // ConcurrentModificationException.
        for (FutureTrip storedTrip : presenter.futureTrips) {
            if (futureTrip.getEventId().equals(storedTrip.getEventId())) {
                presenter.futureTrips.remove(storedTrip);
                break;
            }
        }
        // The remaining trips are saved under "FUTURE_TRIPS" plus the user id, so a later read
        // from the database no longer returns the removed trip.
        presenter.bookingsdb.db.putData("FUTURE_TRIPS" + presenter.user.getUserId(), presenter.futureTrips);

        // With several trips left, only that trip is dropped from the adapter and the first type 5
        // row is redrawn. With none, nothing on screen changes.
        if (adapter.futureTrips.size() > 1) {
            for (FutureTrip adapterTrip : adapter.futureTrips) {
                if (futureTrip.getEventId().equals(adapterTrip.getEventId())) {
                    adapter.futureTrips.remove(adapterTrip);
                    break;
                }
            }
            for (ReservationModel model : adapter.bookingsList) {
                if (model.getListItemType() == 5) {
                    adapter.notifyItemChanged(adapter.bookingsList.indexOf(model));
                    break;
                }
            }
        } else if (adapter.futureTrips.size() == 1) {
            // Last future trip: drop the future trips row
            for (ReservationModel model : adapter.bookingsList) {
                if (model.getListItemType() == 5) {
                    int position = adapter.bookingsList.indexOf(model);
                    adapter.bookingsList.remove(model);
                    adapter.notifyItemRemoved(position);
                    break;
                }
            }
        }
    }

    @Override
    public void showBookings(ArrayList<ReservationModel> bookingsList, ArrayList<ReservationModel> activeList, List<FutureTrip> futureTrips) {
        try {
            // With no active bookings the presenter adds its no-bookings rows, otherwise its
            // bookings rows, into the given list.
            if (Utils.isCollectionEmpty(activeList)) {
                presenter.addNoBookingsView(bookingsList);
            } else {
                presenter.addBookingsView(bookingsList);
            }
            // Make sure the list starts with an item of type 7
            ReservationModel trackingView = bookingsList.stream().filter(p -> p.getListItemType() == 7).findAny().orElse(null);
            // Adds a type 7 row at the top only when none exists, so repeated calls do not add a
            // second one.
            if (trackingView == null) {
                ReservationModel reservationModel = new ReservationModel(7, null);
                bookingsList.add(0, reservationModel);
            }

            // The saved scroll state is applied before the adapter is set or refreshed.
            if (listState != null) {
                ((AgRecyclerView) binding.benefitsSubtitle).getLayoutManager().onRestoreInstanceState(listState);
            }
            // The first call creates the adapter and attaches it to the recycler. Later calls only
            // swap its data with setItems.
            if (adapter == null) {
                adapter = new BookingAdapter(bookingsList, this, fontProvider, this, bookingNotificationController, activeList, futureTrips, this, bookingsDb);
                ((AgRecyclerView) binding.benefitsSubtitle).setAdapter(adapter);
            } else {
                adapter.setItems(bookingsList, activeList, futureTrips);
            }
            // Hiding the loader also ends a pull-to-refresh and turns scrolling back on.
            hideLoading();
        } catch (Exception ex) {
            // On any failure while building the list, the user's stored booking data is cleared
            // and a load is started again with both flags true.
            bookingsDb.clearAllBookingDbs(preferences.getCurrentUser().getUserId());
            presenter.loadBookings(true, true);
        }
    }

    @Override
    public void showArchiveLoader(boolean isShowing) {
        // This flag, not the loader's visibility, is what the scroll listener checks before
        // paging.
        archiveIsLoading = isShowing;
        if (isShowing) {
            ((RelativeLayout) binding.benefitsLayout).setVisibility(View.VISIBLE);
            ((LottieAnimationView) binding.benefitsDescription).playAnimation();
        } else {
            ((RelativeLayout) binding.benefitsLayout).setVisibility(View.GONE);
            ((LottieAnimationView) binding.benefitsDescription).cancelAnimation();
        }
    }

    @Override
    public void hideSpinner() {
        ((SwipeRefreshLayout) binding.imageProgress).setRefreshing(false);
    }

    @Override
    public void showOneSignalBookingReceived(String checkinName) {
        // The given name is shown as an informational snackbar.
        showSnackbar(checkinName, "InformationSnackBar");
    }

    @Override
    public void showError(String message) {
        // After the base class shows the message, every loader is stopped so the screen does not
        // stay busy.
        super.showError(message);
        hideLoading();
    }

    @Override
    public void addEasterEgg() {
        // Keeps exactly one type 8 row, at the end. The old one's position is taken before
        // removal, and removeIf reports whether there was one to notify about.
        ReservationModel oldEgg = adapter.bookingsList.stream().filter(model -> model.getListItemType() == 8).findFirst().orElse(null);
        int oldIndex = adapter.bookingsList.indexOf(oldEgg);
        if (adapter.bookingsList.removeIf(model -> model.getListItemType() == 8)) {
            adapter.notifyItemRemoved(oldIndex);
        }
        ReservationModel easterModel = new ReservationModel(8, null);
        adapter.bookingsList.add(easterModel);
        // The new row is always last, so its position is size minus one.
        adapter.notifyItemInserted(adapter.bookingsList.size() - 1);
    }

    @Override
    public void setBookings(ArrayList<ReservationModel> list, ArrayList<ReservationModel> activeBookings, List<FutureTrip> futureTrips) {
        // The presenter's lists are updated first, so they match the rows shown on screen.
        presenter.bookingsList = list;
        presenter.activeBookingsList = activeBookings;
        showBookings(list, activeBookings, futureTrips);
    }

    @Override
    public void showGrab(FutureTrip futureTrip) {
        try {
            ((NavigationDrawerView) getActivity()).showGrabBooking(futureTrip, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showBookAStay(ReservationModel reservationModel) {
        // The booking is saved under its id before that id is passed to the activity.
        bookingsDb.storeBooking(reservationModel.getId(), reservationModel);
        try {
            ((NavigationDrawerView) getActivity()).directToBookAgain(reservationModel.getId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showBookAStay(FutureTrip futureTrip) {
        // Same flow as the booking overload, but the trip is stored and passed by its event id.
        bookingsDb.storeFutureTrip(futureTrip, futureTrip.getEventId());
        try {
            ((NavigationDrawerView) getActivity()).directToBookAgain(futureTrip.getEventId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFutureTripClicked(FutureTrip futureTrip) {
        // Skipped when the fragment is detached or its activity is finishing, so no bottom sheet
        // is shown on a dying host.
        if (getActivity() != null && !getActivity().isFinishing()) {
            bookingsDb.storeFutureTrip(futureTrip, futureTrip.getEventId());
            FutureTripBottomSheet futureTripBottomSheet = new FutureTripBottomSheet();

            Bundle bundle = new Bundle();
            // The sheet gets only the event id under "FutureTripKey"; the trip itself was stored
            // under that id just above.
            bundle.putString("FutureTripKey", futureTrip.getEventId());
            futureTripBottomSheet.setArguments(bundle);
            ScreenHelpers.showBottomSheetFragment(futureTripBottomSheet, this.getChildFragmentManager());
        }
    }

    /**
     * Used when scrolling, so the title only changes once the top row is no longer fully visible.
     */
    public void updateNavbarOnSwipe(String barText) {
        try {
            // Position 0 fully visible means the list is at the top, where the title is left
            // alone.
            if (bookingsLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                NavBar.listener activty = (NavBar.listener) getActivity();
                // Blank text hides the title instead of showing an empty header.
                if (!TextHelpers.isBlank(barText)) {
                    activty.setNavbarTitleHeader(barText);
                    activty.showText(true, false);
                } else {
                    activty.showText(false, false);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Like updateNavbarOnSwipe but applied at any scroll position. Exceptions, such as a host that
     * is not a NavBar.listener, are swallowed.
     */
    public void updateNavbarWithHeader(String barText) {
        try {
            NavBar.listener activty = (NavBar.listener) getActivity();
            if (!TextHelpers.isBlank(barText)) {
                activty.setNavbarTitleHeader(barText);
                activty.showText(true, false);
            } else {
                activty.showText(false, false);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; a denial or an empty result does nothing more.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The calendar settings sheet opens once permission is granted.
            ScreenHelpers.showBottomSheetFragment(new CalendarSettingsSheetFragment(), this.getChildFragmentManager());
            ArrayList<ReservationModel> bookingsList = presenter.bookingsList;
            // removeCalendar returns a position, and one row is reported removed there after the
            // adapter takes the presenter's list.
            int update = presenter.removeCalendar();
            adapter.bookingsList = bookingsList;
            adapter.notifyItemRangeRemoved(update, 1);
        }
    }
}
