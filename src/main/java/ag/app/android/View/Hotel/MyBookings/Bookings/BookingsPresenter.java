/*
 * Presents a guest's hotel bookings. It loads active reservations from the server and caches them
 * along with each hotel's site. It can upload device calendar events and show future trips, counts
 * unread request messages per booking, and pages through archived reservations five at a time.
 * loadBookings drives the flow: its success callback rebuilds bookingsList and activeBookingsList,
 * hands them to the view, then calls getArchivedBookings, whose shared callback appends pages and
 * tracks archivedPageState and isLastPage. attachView sets the user and the calendar flags that
 * loadBookings reads, and event bus handlers reload on new bookings or connectivity changes. Rows
 * are ReservationModel items whose list item type picks the row: 0 archive header, 1 bookings
 * header, 2 empty state, 3 archived, 4 calendar access card, 5 future trip card.
 */
package ag.app.android.View.Hotel.MyBookings.Bookings;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.FirebaseUtils.Remote.FirebaseRemote;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Notifications.BookingNotificationController;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.BookingReceivedMessage;
import ag.app.android.Event.InternetConnectionChangedEvent;
import ag.app.android.Event.OneSignalBookingReceivedMessage;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookingApi;
import ag.app.android.Integration.api.GuestApi;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Integration.api.RegistrationCardApi;
import ag.app.android.Integration.api.RequestApi;
import ag.app.android.Integration.api.UserApi;
import ag.app.android.Integration.api.V2HotelApi;
import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Booking.ReservationsModel;
import ag.app.android.Model.Key.Site;
import ag.app.android.Model.RemoteConfig.BetaFeatures;
import ag.app.android.Model.RemoteConfig.Feature;
import ag.app.android.Model.RemoteConfig.UserCalendarEvent;
import ag.app.android.Model.Request.Request;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.Calendar.Calendar;
import ag.app.android.Model.User.Calendar.CalendarEvent;
import ag.app.android.Model.User.Calendar.CreateCalendarEventsRequest;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.CalendarUtils;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class BookingsPresenter extends BasePresenter<BookingsView> {
    @Inject
    public Context context;
    @Inject
    public Preferences preferences;
    @Inject
    public AGLogger logger;

    @Inject
    public BookingApi bookingApi;
    @Inject
    public KeychainApi keychainApi;
    @Inject
    public RequestApi requestApi;
    @Inject
    public GuestApi guestApi;
    @Inject
    public PaymentApi paymentApi;
    @Inject
    public HotelApi hotelApi;
    @Inject
    public V2HotelApi v2HotelApi;
    @Inject
    public RegistrationCardApi registrationCardApi;
    @Inject
    public FirebaseRemote firebaseRemote;

    @Inject
    public BookingNotificationController bookingNotificationController;

    @Inject
    public BookingsDb bookingsdb;
    @Inject
    public UserApi userApi;
    @Inject
    public UserDb userDb;
    @Inject
    public HotelDb db;
    public User user;

    /**
     * Rows for the main section. Besides reservations, it holds the calendar access card (type 4)
     * and the future trip card (type 5), and it is passed to the view as the first list.
     */
    public ArrayList<ReservationModel> bookingsList = new ArrayList<>();
    /**
     * Server reservations from the latest changed fetch, cached under "ACTIVEBOOKINGSLIST" plus
     * the user id. It is refilled in place, so the object already handed to the view stays the
     * same.
     */
    public ArrayList<ReservationModel> activeBookingsList = new ArrayList<>();
    /**
     * Archive header (type 0) plus archived items (type 3), appended page by page. It is cleared
     * by clearArchived and by the overwrite path in the archive callback.
     */
    public ArrayList<ReservationModel> archivedReservationsList = new ArrayList<>();
    public List<FutureTrip> futureTrips = new ArrayList<>();
    /**
     * Set in attachView from remote beta features. When false, loadBookings skips the calendar
     * upload, the future trip fetch and the cached future trip card.
     */
    public boolean isCalendarEnabled;
    /**
     * Remote config for calendar sync, whose manual hours set the upload interval. When null, the
     * calendar upload is skipped and the access card path is taken instead.
     */
    public UserCalendarEvent UserCalendarEvent;

    /**
     * Count of request fetches still pending in the current load. It is compared with zero only in
     * the success callback.
     */
    public int bookingsLeft;
    public int totalMessages = 0;
    public boolean refreshArchive = false;

    /**
     * True once the archive callback decides there are no more pages. The next success then only
     * checks whether the server count changed.
     */
    public boolean isLastPage = false;
    /**
     * Paging token from the last archive page. Null means the next archive fetch asks for the
     * first page.
     */
    public String archivedPageState;


    @Inject
    public BookingsPresenter() {
    }

    /**
     * Picks a section title for an active booking. It uses the plural strings when more than one
     * booking is active and the singular ones otherwise, and "current" when today falls within the
     * booking's dates. For example, with two bookings and today inside the first one's stay,
     * position 0 gives bookings_current. A position past the end gives an empty string.
     */
    public String getActiveBookingsHeader(int position) {
        if (position >= activeBookingsList.size()) return "";

        if (activeBookingsList.size() > 1) {
            if (DateUtils.isTodaysDateBetweenTwoDates(activeBookingsList.get(position))) {
                return Utils.getString(context, R.string.bookings_current);
            } else return Utils.getString(context, R.string.bookings_upcoming);
        } else {
            if (DateUtils.isTodaysDateBetweenTwoDates(activeBookingsList.get(position))) {
                return Utils.getString(context, R.string.bookings_currentSingular);
            } else return Utils.getString(context, R.string.bookings_upcomingSingular);
        }
    }

    /**
     * Removes empty-state items and adds the bookings header if it is missing. Archived items
     * stay, under their archive header.
     */
    public void addBookingsView(ArrayList<ReservationModel> active) {
        // Matches are collected into a separate list before removeAll, so the list is not changed
        // while the stream walks it.
        active.removeAll(active.stream().filter(reservationModel -> reservationModel.getListItemType() == 2).collect(Collectors.toList()));

        if (active.stream().filter(reservationModel -> reservationModel.getListItemType() == 1).findAny().orElse(null) == null) {
            active.add(0, new ReservationModel(1, null));
        }
    }

    /**
     * Mirror of addBookingsView: drops the header, keeps archived items, and keeps a single
     * empty-state item at the top.
     */
    public void addNoBookingsView(ArrayList<ReservationModel> active) {
        // Collects the type 1 header rows first and then removes them, so the list is not changed
        // while the stream reads it.
        active.removeAll(active.stream().filter(reservationModel -> reservationModel.getListItemType() == 1).collect(Collectors.toList()));

        if (active.stream().filter(reservationModel -> reservationModel.getListItemType() == 2).findAny().orElse(null) == null) {
            active.add(0, new ReservationModel(2, null));
        }
    }

    /**
     * Fetches up to 100 active reservations. An unchanged result only refreshes the archive,
     * unless a clear is asked for. Otherwise the lists are rebuilt, optionally after clearing the
     * archive and both booking lists.
     */
    public void loadBookings(boolean showLoading, boolean clearArchived) {
        // Falls back to the stored user when attachView has not set one.
        if (user == null) {
            user = preferences.getCurrentUser();
        }

        if (isViewAttached() && showLoading) {
            getView().showLoading();
            getView().hideSpinner();
        }

        // Asks for the first batch of active reservations, passing null as the second argument and
        // a limit of 100. Both failure paths re-send the lists already held, so the view keeps its
        // last known state.
        v2HotelApi.getActiveReservations(user.getUserId(), null, 100).enqueue(new ApiCallback<ReservationsModel>() {
            @Override
            public void onCustomServerError(ServerErrorResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().setBookings(bookingsList, activeBookingsList, futureTrips);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (isViewAttached()) {
                    getView().setBookings(bookingsList, activeBookingsList, futureTrips);
                    getView().hideLoading();
                }
            }

            @Override
            public void onSuccess(ReservationsModel reservationsModel) {
                if (!isViewAttached()) return;
                List<ReservationModel> bookings = reservationsModel.getReservationResponseList();

                boolean sameBookings;
                try {
                    // True when both lists are null, or when both exist and List.equals finds them
                    // equal element by element. Any exception while comparing counts as a change,
                    // which forces the full rebuild below.
                    sameBookings = (activeBookingsList == null && bookings == null) || (activeBookingsList != null && bookings != null)
                            && activeBookingsList.equals(bookings);
                } catch (Exception e) {
                    e.printStackTrace();
                    sameBookings = false;
                }

                // When the active list is unchanged and no clear is asked for, the archive is
                // fetched only if it is empty, and statuses are normalised in place.
                if (sameBookings && !clearArchived) {
                    if(Utils.isCollectionEmpty(archivedReservationsList)) {
                        getArchivedBookings(clearArchived);
                    }

                    getView().hideLoading();
                    for (ReservationModel reservationModel : archivedReservationsList) {
                        if (reservationModel.getCardStatus() != null) {
                            // Cancelled and book-again cards keep their status, compared
                            // case-insensitively. Every other non-null status becomes CHECKEDOUT,
                            // so "active" turns into "CHECKEDOUT" while "bookAgain" stays. Null
                            // statuses are left alone.
                            switch (reservationModel.getCardStatus().toUpperCase()) {
                                case "BOOKINGCANCELED":
                                case "BOOKAGAIN":
                                    break;
                                default:
                                    reservationModel.setCardStatus("CHECKEDOUT");
                            }
                        }
                    }
                } else {
                    // A clear empties the archive, resets its paging and clears both booking
                    // lists, so the header and card rows are rebuilt from scratch.
                    if (clearArchived) {
                        clearArchived();
                        if(bookingsList != null) bookingsList.clear();
                        if(activeBookingsList != null) activeBookingsList.clear();
                    }

                    if (isCalendarEnabled) {
                        Boolean getEvents = true;
                        List<CalendarEvent> events;
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                                && UserCalendarEvent != null) {
                            //Permission has been granted
                            //Query calendar when the configured update interval has passed.
                            int timePeriod = UserCalendarEvent.getUpdateInterval().getManualHours();

                            try {
                                ArrayList<Calendar> cals = userDb.getCalendarSettings(preferences.getCurrentUser().getUserId());
                                if (!Utils.isCollectionEmpty(cals)) {
                                    // Without a stored last-update time, getEvents stays true and
                                    // the calendar is read right away.
                                    if (bookingsdb.getLastFutureTripUpdate() != null && bookingsdb.getLastFutureTripUpdate() > 0) {
                                        DateTime lastUpdate = new DateTime(bookingsdb.getLastFutureTripUpdate());
                                        DateTime updateTime = new DateTime();

                                        // With an interval of 0, updateTime stays at now, so any
                                        // earlier update counts as elapsed. With 6 hours and a
                                        // last update 4 hours ago, lastUpdate is after now minus 6
                                        // hours, so the read is skipped.
                                        if (timePeriod != 0) {
                                            updateTime = updateTime.minusHours(timePeriod);
                                        }

                                        boolean lastUpdateElapsed = lastUpdate.isBefore(updateTime);

                                        getEvents = lastUpdateElapsed;
                                    }

                                    if (getEvents) {
                                        // The timestamp is written before the calendar is read and
                                        // sent. A failed upload therefore still waits a full
                                        // interval before the next attempt.
                                        bookingsdb.db.putData("LAST_FUTURE_TRIP_UPDATE", new DateTime().getMillis());

                                        events = CalendarUtils.readCalendarEvent(context, cals);
                                        userApi.putCalendarEvents(new CreateCalendarEventsRequest(user.getUserId(), events))
                                                .enqueue(new ApiCallback<Void>() {
                                                    @Override
                                                    public void onCustomServerError(ServerErrorResponse response) {
                                                        Log.e("BP", response.getDescription());
                                                    }

                                                    @Override
                                                    public void onError(ApiError error) {
                                                        Log.e("BP", String.valueOf(error.getMessage()));
                                                    }

                                                    @Override
                                                    public void onSuccess(Void object) {
                                                        Log.i("BP", "It workd");
                                                    }
                                                });
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while reading settings or the calendar is printed
                                // and dropped, and the rest of the load continues.
                                e.printStackTrace();
                            }
                        } else { //Permission isn't granted yet or there is no calendar configuration
                            // The calendar access card is added at most once per install, tracked
                            // by this shared preferences flag.
                            if (preferences.sharedPreferences.getBoolean("HasShowedAccessCalendar", false) == false) {
                                bookingsList.add(new ReservationModel(4, null));
                                preferences.sharedPreferences.edit()
                                        .putBoolean("HasShowedAccessCalendar", true).apply();
                            }
                        }
                        // Future trips are fetched whenever the calendar is enabled, whether or
                        // not an upload happened in this load.
                        userApi.getCalendarEvents(user.getUserId())
                                .enqueue(new ApiCallback<List<FutureTrip>>() {
                                    @Override
                                    public void onCustomServerError(ServerErrorResponse response) {
                                        logger.logI("failed getting future trips: " + response.getMessage());
                                    }

                                    @Override
                                    public void onError(ApiError error) {
                                        logger.logI("failed getting future trips: " + error.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(List<FutureTrip> futureTripsFinal) {
                                        int knownTrips = futureTrips.size();
                                        // The size from before this reply is kept in knownTrips.
                                        // The view is updated only when the server returns more
                                        // trips than were known. An empty reply replaces the
                                        // in-memory list but leaves the cached one untouched.
                                        futureTrips = futureTripsFinal;
                                        if (futureTrips.size() > 0) {
                                            bookingsdb.db.putData("FUTURE_TRIPS" + user.getUserId(), futureTrips);
                                        }
                                        if (futureTripsFinal.size() > knownTrips) {
                                            boolean getId = false;
                                            // Scans for an existing future trip card, so a second
                                            // one is not inserted above it.
                                            for (ReservationModel model : bookingsList) {
                                                if (model.getListItemType() == 5) {
                                                    getId = true;
                                                }
                                            }
                                            if (isViewAttached()) {
                                                if (getId == false){
                                                    bookingsList.add(0, new ReservationModel(5, null)); //Show Futuretrip card
                                                }
                                                getView().setBookings(bookingsList, activeBookingsList, futureTripsFinal);
                                            }
                                        }
                                    }
                                });
                    }

                    if (Utils.isCollectionEmpty(bookings)) {
                        // An empty reply removes the cached active list instead of storing an
                        // empty one.
                        bookingsdb.db.clearData("ACTIVEBOOKINGSLIST" + user.getUserId());
                    } else {
                        // Hotel ids are de-duplicated, so each site is fetched once, even when
                        // several bookings share a hotel. Each site is cached under "SITE" plus
                        // the hotel id, and failures are ignored.
                        List<String> noDuplicates = new ArrayList<>();
                        for (ReservationModel model : bookings) {
                            if (!noDuplicates.contains(model.getHotelId())) {
                                noDuplicates.add(model.getHotelId());
                            }
                        }

                        for (final String hotelId : noDuplicates) {
                            keychainApi.getSite(hotelId).enqueue(new ApiCallback<Site>() {
                                @Override
                                public void onSuccess(Site object) {
                                    if (object != null) {
                                        db.db.putData("SITE" + hotelId, object);
                                    }
                                }

                                @Override
                                public void onCustomServerError(ServerErrorResponse response) {
                                }

                                @Override
                                public void onError(ApiError error) {
                                }
                            });
                        }

                        activeBookingsList.clear();
                        activeBookingsList.addAll(bookings);

                        bookingsdb.db.putData("ACTIVEBOOKINGSLIST" + user.getUserId(), activeBookingsList);
                    }

                    //Future trip for user if exists
                    ArrayList<FutureTrip> db = getFutureTripsFromDb();

                    // The contains check compares a fresh type 5 item against the list through
                    // ReservationModel equality, so the card is added only once.
                    if (isCalendarEnabled && !Utils.isCollectionEmpty(db) && !bookingsList.contains(new ReservationModel(5, null))) {
                        bookingsList.add(0, new ReservationModel(5, null)); //Show Futuretrip card, once
                    }

                    final ArrayList<ReservationModel> list = bookingsList;
                    // bookingsLeft starts at the number of items that send a request and drops as
                    // each request finishes. The total is compared only when it reaches 0.
                    totalMessages = 0;
                    bookingsLeft = (int) list.stream().filter(model -> model.getId() != null
                            && model.getGuestId(preferences.getCurrentUser().getUserId()) != null).count();

                    // Only rows with an id and a guest id for the current user send a request,
                    // which matches the count in bookingsLeft.
                    for (final ReservationModel reservationModel : list)
                        if (reservationModel.getId() != null && reservationModel.getGuestId(preferences.getCurrentUser().getUserId()) != null) {
                            requestApi.getRequests(reservationModel.getId(), reservationModel.getGuestId(preferences.getCurrentUser().getUserId())).enqueue(new ApiCallback<List<Request>>() {
                                @Override
                                public void onCustomServerError(ServerErrorResponse response) {
                                    bookingsLeft--;
                                }

                                @Override
                                public void onError(ApiError error) {
                                    bookingsLeft--;
                                }

                                @Override
                                public void onSuccess(List<Request> requests) {
                                    if (!isViewAttached()) return;
                                    bookingsLeft--;

                                    int count = 0;
                                    // Counts the requests whose last message is unseen, both per
                                    // booking and in the running total.
                                    for (Request request : requests) if (!request.isLastRequestIsSeen()) {
                                        count++;
                                        totalMessages++;
                                    }

                                    bookingNotificationController.hotelDb.storeRequestCount(reservationModel.getId(), count);
                                    // After the last successful reply, the total is compared with
                                    // the stored count. For example, unseen counts 1, 0 and 2 give
                                    // 3. If 1 was stored, 3 is saved and the lists are shown again
                                    // because the total is positive.
                                    if (bookingsLeft == 0)
                                        if (bookingNotificationController.getTotalMessageCount() != totalMessages) {
                                            bookingNotificationController.storeTotalMessageCount(totalMessages);

                                            if (totalMessages > 0) {
                                                getView().showBookings(list, activeBookingsList, futureTrips);
                                            }
                                        }
                                }
                            });
                        }
                    // The view is updated right away with the cached future trips, before any
                    // request replies arrive. The archive is then fetched with the same clear
                    // flag.
                    getView().setBookings(list, activeBookingsList, db);
                    getView().hideLoading();

                    getArchivedBookings(clearArchived);
                }
            }
        });
    }

    /**
     * Removes the calendar access card and returns the position it had.
     */
    public int removeCalendar() {
        // Returns the index the access card had, or 0 when there is no card.
        for (ReservationModel reservation : bookingsList) {

            if (reservation.getListItemType() == 4) {
                int position = bookingsList.indexOf(reservation);
                bookingsList.remove(reservation);
                return position;
            }
        }
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookingMessageReceived(OneSignalBookingReceivedMessage event) {
        if (!isViewAttached()) {
            return;
        }
        if (event.getMessage() != null) {
            // Waits 2000 ms before showing the push message, then checks again that the view is
            // still attached, since it may have left in the meantime.
            new Handler().postDelayed(() -> {
                if (isViewAttached()) getView().showOneSignalBookingReceived(event.getMessage());
            }, 2000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookingReceived(BookingReceivedMessage event) {
        // A new booking forces a full rebuild, clearing the archive and both lists.
        loadBookings(true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInternetConnectionChanged(InternetConnectionChangedEvent event) {
        if (isViewAttached()) {
            getView().setListState();
        }
        // A connectivity change reloads without clearing, so unchanged bookings only refresh the
        // archive.
        loadBookings(true, false);
    }

    @Override
    public void attachView(BookingsView view) {
        super.attachView(view);
        user = preferences.getCurrentUser();
        // The field shares its type's name, so UserCalendarEvent.class here refers to the type.
        // The result can be null when the remote value is missing.
        UserCalendarEvent = (UserCalendarEvent)firebaseRemote.parseToInstance("UserCalendarEvent", UserCalendarEvent.class);
        //Check for beta feature
        BetaFeatures betaFeatures = (BetaFeatures) firebaseRemote.parseToInstance("BetaFeatures", BetaFeatures.class);

        // When the remote beta features lack the calendar feature, isCalendarEnabled keeps
        // whatever value it had before.
        if(betaFeatures != null && betaFeatures.getUserCalendar() != null) {
            Feature calendarF = betaFeatures.getUserCalendar();
            String currentUserId = preferences.getCurrentUser().getUserId();

            // Enabled for everyone only if the user also turned on FutureTripsEnabled. Otherwise
            // the allow list is checked, and a listed user id enables the feature regardless of
            // that preference.
            isCalendarEnabled = calendarF.getAllowedForAll() == true && preferences.sharedPreferences.getBoolean("FutureTripsEnabled", false) == true ? true : false;
            if(isCalendarEnabled == true) return;

            if(!Utils.isCollectionEmpty(calendarF.getAllowedUsers())) {
                for(String user : calendarF.getAllowedUsers()) {
                    if(user != null && user.equals(currentUserId)) {
                        isCalendarEnabled = true;
                        return;
                    }
                }
            }
        }

    }

    /**
     * Resets paging so the next archive fetch starts at the first page. When the view is detached
     * it does nothing, and paging is not reset.
     */
    public final void clearArchived() {
        if (!isViewAttached()) return;
        archivedPageState = null;
        isLastPage = false;
        if (archivedReservationsList != null) {
            getView().clearArchive();
            archivedReservationsList.clear();
        }
    }

    public void getArchivedBookings(boolean clear) {
        if (clear) clearArchived();
        // Remembers whether this fetch followed a clear, so the callback appends the page instead
        // of overwriting the cached first page.
        refreshArchive = clear;
        // The loader appears only when archived rows are already on screen.
        if (!Utils.isCollectionEmpty(archivedReservationsList) && isViewAttached())
            getView().showArchiveLoader(true);

        // The first page is requested without a token, and later pages pass the stored token. Both
        // ask for 5 items and share one callback.
        if(archivedPageState == null) {
            v2HotelApi.getArchivedReservations(user.getUserId(), 5).enqueue(getArchivedReservationsCallback);
        }
        else {
            v2HotelApi.getArchivedReservations(user.getUserId(), archivedPageState, 5).enqueue(getArchivedReservationsCallback);
        }
    }

    /**
     * Reloads the cached archive for the current user and puts the archive header in front when it
     * is not empty. It also appends the result to archivedReservationsList and returns it. Any
     * failure returns an empty list.
     */
    public ArrayList<ReservationModel> getArchivedBookings() {
        try {
            user = preferences.getCurrentUser();
            if (user == null) {
                return null;
            }

            ArrayList<ReservationModel> archivedReservations = null;
            try {
                archivedReservations = (ArrayList<ReservationModel>) bookingsdb.db.getData("ARCHIVELIST" + user.getUserId(), ArrayList.class);
            } catch (Exception e) {
                // no stored archive for this user
            }

            if(!Utils.isCollectionEmpty(archivedReservations)) {
                archivedReservations.add(0,new ReservationModel(0, Utils.getString(context, R.string.bookings_archived)));
            }

            archivedReservationsList.addAll(archivedReservations);

            return archivedReservations;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns the cached future trips for the current user, or an empty list when there is no user
     * or the read throws.
     */
    public ArrayList<FutureTrip> getFutureTripsFromDb() {
        user = preferences.getCurrentUser();
        if (user == null) {
            return new ArrayList<>();
        }

        try {
            return (ArrayList<FutureTrip>) bookingsdb.db.getData("FUTURE_TRIPS" + user.getUserId(), ArrayList.class);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * One shared callback serves every archive page request, so its state lives in the presenter
     * fields rather than per request.
     */
    public final ApiCallback<ReservationsModel> getArchivedReservationsCallback = new ApiCallback<ReservationsModel>() {

        @Override
        public void onCustomServerError(ServerErrorResponse response) {
            if (!isViewAttached()) return;

            getView().showArchiveLoader(false);
        }

        @Override
        public void onError(ApiError error) {
            if (!isViewAttached()) return;

            getView().showArchiveLoader(false);
        }

        @Override
        public void onSuccess(ReservationsModel reservationsModel) {
            if (!isViewAttached()) return;

            if(isLastPage) {
                // On the last page, the server's archived total is compared with the local list
                // size. A mismatch restarts paging from the first page with a clear.
                if(reservationsModel.getArchivedReservations() != archivedReservationsList.size()) {
                    getArchivedBookings(true);
                    return;
                }
            }

            if (isLastPage) {
                getView().showArchiveLoader(false);
                return;
            }

            if (!Utils.isCollectionEmpty(reservationsModel.getReservationResponseList())) {
                List<ReservationModel> nextPagedArchived = reservationsModel.getReservationResponseList();
                // The page is copied into a new list, so the header and type changes below go into
                // that copy.
                ArrayList<ReservationModel> listFinal = new ArrayList<ReservationModel>(){{
                    addAll(nextPagedArchived);
                }};

                // Every item on the page is marked as an archived row (type 3).
                listFinal.stream().forEach(reservationModel -> {
                    reservationModel.setListItemType(3);
                    return;
                });

                //First page only: check if it already exist in normal list, so we don't add twice
                if(archivedPageState == null && bookingsList.stream().filter(bookingId -> nextPagedArchived.get(0).getId().equals(bookingId.getId())).findFirst().orElse(null) == null) {
                    listFinal.add(0, new ReservationModel(0, Utils.getString(context, R.string.bookings_archived)));
                }

                // The cache is read only on a first page that is not a refresh. Because that read
                // also appends the cache to archivedReservationsList, the else branch clears that
                // list before overwriting the view.
                if (archivedPageState != null || refreshArchive || Utils.isCollectionEmpty(getArchivedBookings())) {
                    getView().addArchivedReservations(listFinal);
                } else {
                    archivedReservationsList.clear();
                    getView().overWriteArchivedReservations(listFinal);
                }

                // Only the first page is cached, and only while the local archive holds at most 5
                // items.
                if(archivedPageState == null && archivedReservationsList.size() <= 5) {
                    bookingsdb.db.putData("ARCHIVELIST" + preferences.getCurrentUser().getUserId(), reservationsModel.getReservationResponseList());
                }

                archivedReservationsList.addAll(listFinal);
            }

            // A reply without a token keeps the previous one.
            if(reservationsModel.getPagingState() != null){
                archivedPageState = reservationsModel.getPagingState();
            }

            //Check if we are end of list
            isLastPage = (Utils.isCollectionEmpty(archivedReservationsList) || reservationsModel.getPagingState() != null)
                    && reservationsModel.getArchivedReservations() != 0 ? false : true;

            // At the end of a list with at least 5 archived reservations, the view adds its easter
            // egg row.
            if (isLastPage && reservationsModel.getArchivedReservations() >= 5) getView().addEasterEgg();

            getView().showArchiveLoader(false);

            for (ReservationModel reservationModel : archivedReservationsList) {
                if (reservationModel.getCardStatus() != null) {
                    switch (reservationModel.getCardStatus().toUpperCase()) {
                        case "BOOKINGCANCELED":
                        case "BOOKAGAIN":
                            break;
                        default:
                            reservationModel.setCardStatus("CHECKEDOUT");
                    }
                }
            }
        }
    };

}
