/*
 * Feeds the bookings screen's RecyclerView from a flat list of ReservationModel rows, where each
 * row's list item type picks a layout: a header, a no-bookings prompt, an active-bookings pager, a
 * calendar-access card, a future-trips carousel, a filler, an easter egg, or a single booking
 * card. getItemViewType maps the row type, onCreateViewHolder inflates the layout and checks its
 * child views, and onBindViewHolder fills them. Active bookings and future trips are kept in the
 * adapter's own lists, which feed nested adapters built on first bind and refreshed on later
 * binds. Taps on a booking card come back through onButtonClicked into enterHotelUniverse, and
 * setItems replaces all three lists together.
 */
package ag.app.android.View.Hotel.MyBookings.Bookings;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Notifications.BookingNotificationController;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.BookingSharedGuests;
import ag.app.android.View.Components.ReservationLayout;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Hotel.MyBookings.FutureTrips.FutureTripAdapter;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import apdu.DeferredUiRunnable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import ag.app.android.Utils.TripleViewBinding;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.BetterViewPager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.SimpleSQLiteQuery;
import ag.app.android.Utils.TextHelpers;
import androidx.viewpager.widget.ViewPager;

import ag.app.android.Utils.ProfileManager;
import com.google.android.gms.iid.zzae;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.novoda.merlin.MerlinRequest;
import com.shuhart.bubblepagerindicator.BubblePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.viewbinding.ViewBindings;

/**
 * Also serves as the callback passed to the active-bookings pager adapter and as the click
 * listener set on each booking card's ReservationLayout.
 */
public class BookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BookingItemViewPageAdapter.ViewPagerAdapterView, ReservationLayout.IOnClick {

    /**
     * Written by enterHotelUniverse just before the hotel screen is started.
     */
    public BookingsDb bookingsDb;
    /**
     * Taken from the fragment's activity at construction; enterHotelUniverse casts it to Activity
     * and NavigationDrawerActivity.
     */
    public Context context;
    /**
     * Rows shown by the list, held by reference; a null list gives a count of 0. Replaced by
     * setItems and by the calendar card's close handler.
     */
    public List<ReservationModel> bookingsList;
    /**
     * Cast to BookingsFragment by the calendar, no-bookings and page-change handlers and by the
     * error path of getItemViewType, so when set it must be that fragment.
     */
    public final BookingAdapterView listener;
    /**
     * Holds the fragment passed as the view argument; used to open book-a-stay and to toggle
     * scrolling in setItems.
     */
    public final BookingsView bookingsView;
    public final FontProvider fontProvider;
    /**
     * Holds the BookingsView argument; told setListState before the hotel screen opens and handed
     * to the future-trips adapter.
     */
    public BookingsView bookingListener;
    public final BookingNotificationController bookingNotificationController;
    /**
     * Adapter position whose booking card plays the check-in button transition on its next bind;
     * -1 means none, and it is reset to -1 after one use.
     */
    public int bookingToAnimate = -1;
    /**
     * Pages of the pager row; the adapter's own list, so later changes to the caller's list do not
     * show until setItems refills it.
     */
    public final List<ReservationModel> activeBookings = new ArrayList<>();
    public final List<FutureTrip> futureTrips = new ArrayList<>();
    /**
     * Page last selected in the pager; reset to 0 by setItems.
     */
    public int activeBookingPosition = 0;
    /**
     * Built on the first bind of a future-trips row and reused on later binds.
     */
    public FutureTripAdapter futureTripAdapter;
    /**
     * Built on the first bind of a pager row that has active bookings, then reused.
     */
    public BookingItemViewPageAdapter pagerAdapter;

    /**
     * Keeps the row list by reference but copies the active bookings and future trips; a null list
     * for either leaves that copy empty.
     */
    public BookingAdapter(List<ReservationModel> list, BookingsFragment view, FontProvider fontProvider, BookingAdapterView listener, BookingNotificationController bookingNotificationController, List<ReservationModel> activeBookings, List<FutureTrip> futureTrips, BookingsView bookingsView, BookingsDb bookingsDb) {
        this.bookingsView = view;
        bookingsList = list;
        this.fontProvider = fontProvider;
        this.listener = listener;
        this.bookingNotificationController = bookingNotificationController;
        context = view.getActivity();
        bookingListener = bookingsView;
        if (activeBookings != null) {
            this.activeBookings.addAll(activeBookings);
        }
        this.bookingsDb = bookingsDb;
        if (futureTrips != null) {
            this.futureTrips.addAll(futureTrips);
        }
    }

    /**
     * Rent again on any product other than a locker opens book a stay; every other action opens
     * the hotel screen with the tapped layout as the shared transition element.
     */
    public void enterHotelUniverse(String gotoSection, ReservationModel reservationModel, ReservationLayout layout) {
        // Any exception, such as a null product type or a context that is not a
        // NavigationDrawerActivity, is printed and swallowed, so the tap then has no effect.
        try {
            //If its not a locker, rent again goes to book a stay
            if (gotoSection != null && gotoSection.equals("RentAgainAction") && !reservationModel.getProductType().toUpperCase().equals("LOCKER")) {
                bookingsView.showBookAStay(reservationModel);
            } else {
                if (bookingListener != null) {
                    bookingListener.setListState();
                }
                // The transition name "booking" links the tapped card to the opened screen; this
                // cast needs the context to be an Activity.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) context), layout, "booking");
                Intent hotelUniverseIntent = new Intent(context, HotelUniverseActivity.class);

                // A null section opens the hotel screen with no action and no "Action" extra.
                if (gotoSection != null) {
                    hotelUniverseIntent.setAction(gotoSection);
                    hotelUniverseIntent.putExtra("Action", gotoSection);
                }
                // Only the id travels in the intent, so the booking is stored under that id first
                // for the hotel screen to load; request code 200 is used for the result.
                bookingsDb.storeBooking(reservationModel.getId(), reservationModel);
                hotelUniverseIntent.putExtra("bookingId", reservationModel.getId());
                ((NavigationDrawerActivity) context).startActivityForResult(hotelUniverseIntent, 200, options.toBundle());
                // Runs a DeferredUiRunnable on the tapped layout two seconds later on the main
                // thread.
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredUiRunnable((View) layout), 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for a position outside the active list or on any exception. Otherwise today's
     * date inside the booking's stay gives the current wording and any other date gives upcoming,
     * in plural form when there is more than one active booking; e.g. with 3 active bookings and
     * today inside page 1's stay, it returns bookings_current.
     */
    public String getActiveBookingsHeader(int position) {
        try {
            String header = "";
            if ((position < activeBookings.size()) && position >= 0) {

                if (activeBookings.size() > 1) {
                    header = DateUtils.isTodaysDateBetweenTwoDates(activeBookings.get(position)) ? Utils.getString(context, R.string.bookings_current) : Utils.getString(context, R.string.bookings_upcoming);
                } else {
                    header = DateUtils.isTodaysDateBetweenTwoDates(activeBookings.get(position)) ? Utils.getString(context, R.string.bookings_currentSingular) : Utils.getString(context, R.string.bookings_upcomingSingular);
                }
            }
            return header;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Empty marker type; the adapter only checks it for null and casts it to BookingsFragment.
     */
    public interface BookingAdapterView {

    }

    @Override
    public int getItemCount() {
        return bookingsList != null ? bookingsList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0, 1, 2, 4, 5, 7 and 8 map to the same view type; a null row or any other type
        // gives 3, the booking card. An index past the end or a null list throws instead.
        try {
            if (bookingsList.get(position) != null && bookingsList.get(position).getListItemType() == 0) {
                return 0;
            } else if (bookingsList.get(position) != null && bookingsList.get(position).getListItemType() == 2) {
                return 2;
            } else if (bookingsList.get(position) != null && bookingsList.get(position).getListItemType() == 1) {
                return 1;
            } else if (bookingsList.get(position) != null && bookingsList.get(position).getListItemType() == 4) {
                return 4;
            } else if (bookingsList.get(position) != null && bookingsList.get(position).getListItemType() == 5) {
                return 5;
            } else if (bookingsList.get(position) != null && bookingsList.get(position).getListItemType() == 7) {
                return 7;
            } else if (bookingsList.get(position) != null && bookingsList.get(position).getListItemType() == 8) {
                return 8;
            } else {
                return 3;
            }
        } catch (Exception e) {
            // On that error every booking database for the current user is cleared, and -1 is
            // returned; -1 is created as a header row and hidden when bound.
            if (listener != null) {
                BookingsFragment fragment = (BookingsFragment) listener;
                fragment.bookingsDb.clearAllBookingDbs(fragment.preferences.getCurrentUser().getUserId());
            }
            return -1;
        }
    }

    /**
     * Each layout's required children are checked before its holder is built, and a missing child
     * throws NullPointerException.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Child views are looked up one by one; the first missing one is reported by its resource name
        int missingId;
        // -1 shares the header layout so a row whose type lookup failed still gets a holder that
        // onBindViewHolder can hide.
        if (viewType == -1 || viewType == 0) {
            return new HeaderViewHolder(SimpleSQLiteQuery.inflateListHeader(layoutInflater, parent, false));
        } else if (viewType == 2) {
            view = layoutInflater.inflate(R.layout.no_bookings_layout, parent, false);
            missingId = R.id.book_a_trip_text;
            TextView bookATripText = (TextView) ViewBindings.findChildViewById(view, R.id.book_a_trip_text);
            if (bookATripText != null) {
                missingId = R.id.grab_booking_text;
                TextView grabBookingText = (TextView) ViewBindings.findChildViewById(view, R.id.grab_booking_text);
                if (grabBookingText != null) {
                    missingId = R.id.no_trips_image;
                    ImageView noTripsImage = (ImageView) ViewBindings.findChildViewById(view, R.id.no_trips_image);
                    if (noTripsImage != null) {
                        missingId = R.id.no_trips_text;
                        TextView noTripsText = (TextView) ViewBindings.findChildViewById(view, R.id.no_trips_text);
                        if (noTripsText != null) {
                            missingId = R.id.no_trips_title;
                            TextView noTripsTitle = (TextView) ViewBindings.findChildViewById(view, R.id.no_trips_title);
                            if (noTripsTitle != null) {
                                // Reached only when all five children exist.
                                LinearLayout rootLayout = (LinearLayout) view;
                                return new NoBookingsViewHolder(new QueryBuilder(rootLayout, bookATripText, grabBookingText, noTripsImage, noTripsText, noTripsTitle));
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else if (viewType == 1) {
            // The pager row needs its page indicator, header text and pager; its root is a
            // LinearLayout.
            view = layoutInflater.inflate(R.layout.booking_item_view_pager, parent, false);
            missingId = R.id.circle_indicator;
            BubblePageIndicator circleIndicator = (BubblePageIndicator) ViewBindings.findChildViewById(view, R.id.circle_indicator);
            if (circleIndicator != null) {
                missingId = R.id.header_text;
                TextView headerText = (TextView) ViewBindings.findChildViewById(view, R.id.header_text);
                if (headerText != null) {
                    missingId = R.id.view_pager;
                    BetterViewPager viewPager = (BetterViewPager) ViewBindings.findChildViewById(view, R.id.view_pager);
                    if (viewPager != null) {
                        LinearLayout rootLayout = (LinearLayout) view;
                        return new BookingItemViewPagerHolder(new TripleViewBinding(rootLayout, circleIndicator, headerText, viewPager));
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else if (viewType == 4) {
            // The calendar card needs four children; its root is a CardView, unlike most other
            // rows.
            view = layoutInflater.inflate(R.layout.calendar_access_layout, parent, false);
            missingId = R.id.calendar_close_button;
            ImageView calendarCloseButton = (ImageView) ViewBindings.findChildViewById(view, R.id.calendar_close_button);
            if (calendarCloseButton != null) {
                missingId = R.id.calendar_description;
                TextView calendarDescription = (TextView) ViewBindings.findChildViewById(view, R.id.calendar_description);
                if (calendarDescription != null) {
                    missingId = R.id.calendar_image;
                    ImageView calendarImage = (ImageView) ViewBindings.findChildViewById(view, R.id.calendar_image);
                    if (calendarImage != null) {
                        missingId = R.id.enable_calendar_button;
                        AgButton enableCalendarButton = (AgButton) ViewBindings.findChildViewById(view, R.id.enable_calendar_button);
                        if (enableCalendarButton != null) {
                            CardView rootCard = (CardView) view;
                            return new CalendarAccessViewHolder(new FloorTextBinding(rootCard, calendarCloseButton, calendarDescription, calendarImage, enableCalendarButton));
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else if (viewType == 5) {
            // The future-trips row is inflated by the ProfileManager helper, which supplies the
            // header and the horizontal list.
            return new FutureTripsViewHolder(ProfileManager.inflateFutureTripViewPager(layoutInflater, parent, false));
        } else if (viewType == 7) {
            // The filler and easter-egg layouts have no children to check; only the root is
            // required.
            view = layoutInflater.inflate(R.layout.list_filler_view, parent, false);
            Objects.requireNonNull(view, "rootView");
            RelativeLayout rootLayout = (RelativeLayout) view;
            return new FillerViewHolder(new MerlinRequest(rootLayout));
        } else if (viewType == 8) {
            view = layoutInflater.inflate(R.layout.trips_easter_egg_layout, parent, false);
            Objects.requireNonNull(view, "rootView");
            LinearLayout rootLayout = (LinearLayout) view;
            return new EasterEggViewHolder(new zzae<>(rootLayout));
        } else {
            // Type 3 and any other value fall through to the booking card, which needs four
            // children.
            view = layoutInflater.inflate(R.layout.booking_list_item, parent, false);
            missingId = R.id.booking_card;
            CardView bookingCard = (CardView) ViewBindings.findChildViewById(view, R.id.booking_card);
            if (bookingCard != null) {
                missingId = R.id.booking_layout;
                ReservationLayout bookingLayout = (ReservationLayout) ViewBindings.findChildViewById(view, R.id.booking_layout);
                if (bookingLayout != null) {
                    missingId = R.id.location_image;
                    ImageView locationImage = (ImageView) ViewBindings.findChildViewById(view, R.id.location_image);
                    if (locationImage != null) {
                        missingId = R.id.long_check_in_date;
                        TextView longCheckInDate = (TextView) ViewBindings.findChildViewById(view, R.id.long_check_in_date);
                        if (longCheckInDate != null) {
                            LinearLayout rootLayout = (LinearLayout) view;
                            return new BookingViewHolder(new FloorTextBinding(rootLayout, bookingCard, bookingLayout, locationImage, longCheckInDate));
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is computed again from the position, not read from the holder.
        final int viewType = getItemViewType(position);
        // Hides rows whose type lookup failed.
        if (viewType == -1) {
            ((HeaderViewHolder) holder).itemView.setVisibility(View.GONE);
            return;
        } else if (viewType == 7 || viewType == 8) {
            return;
        }
        // May be null for a type 3 row; the booking card branch checks it.
        final ReservationModel booking = bookingsList.get(position);
        if (viewType == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // A header row with no text hides its text view and keeps its place in the list.
            if (booking.getListItemHeader() != null) {
                headerViewHolder.headerText.setText(booking.getListItemHeader());
                headerViewHolder.headerText.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.headerText.setVisibility(View.GONE);
            }
        } else if (viewType == 2) {
            NoBookingsViewHolder noBookingsHolder = (NoBookingsViewHolder) holder;
            // Book a trip switches the activity's bottom navigation to the book item; nothing
            // happens when the fragment is detached.
            noBookingsHolder.bookATripText.setOnClickListener(view -> {
                if (listener != null) {
                    Fragment fragment = (BookingsFragment) listener;
                    if (fragment.getActivity() != null) {
                        ((BottomNavigationView) ((NavigationDrawerActivity) fragment.getActivity()).binding.italic).setSelectedItemId(R.id.action_book);
                    }
                }
            });
            // Grab booking opens the activity's grab-booking flow with no arguments.
            noBookingsHolder.grabBookingText.setOnClickListener(view -> {
                if (listener != null) {
                    Fragment fragment = (BookingsFragment) listener;
                    if (fragment.getActivity() != null) {
                        ((NavigationDrawerActivity) fragment.getActivity()).showGrabBooking(null, null);
                    }
                }
            });
        } else if (viewType == 4) {
            final CalendarAccessViewHolder calendarViewHolder = (CalendarAccessViewHolder) holder;
            // The presenter removes the calendar row and returns its old position; the adapter
            // then takes the presenter's list and animates only that one removal, so that list and
            // this adapter must agree on positions.
            calendarViewHolder.calendarCloseButton.setOnClickListener(view -> {
                BookingsFragment fragment = (BookingsFragment) listener;
                BookingAdapter adapter = fragment.adapter;
                BookingsPresenter presenter = fragment.presenter;
                ArrayList<ReservationModel> presenterBookings = presenter.bookingsList;
                int removedPosition = presenter.removeCalendar();
                adapter.bookingsList = presenterBookings;
                adapter.notifyItemRemoved(removedPosition);
            });
            // Requests calendar read permission through the fragment's disclosure helper, which
            // shows the given explanation text.
            calendarViewHolder.enableCalendarButton.setOnClickListener(view -> {
                BookingsFragment fragment = (BookingsFragment) listener;
                fragment.prominentDisclosureHelper.showPermissionDialog("android.permission.READ_CALENDAR", Utils.getString(fragment.getContext(), R.string.ios_privacy_NSCalendarsUsageDescription));
            });
        } else if (viewType == 5) {
            // The first bind builds the future-trips adapter; later binds give it the current list
            // and refresh it. The horizontal layout manager and the adapter are set again on every
            // bind.
            FutureTripsViewHolder futureTripsViewHolder = (FutureTripsViewHolder) holder;
            if (futureTripAdapter == null) {
                futureTripAdapter = new FutureTripAdapter(futureTrips, context, bookingListener, fontProvider);
            } else {
                futureTripAdapter.trips = futureTrips;
                futureTripAdapter.notifyDataSetChanged();
            }
            futureTripsViewHolder.headerText.setText(Utils.getString(context, R.string.bookings_futureTrips));
            futureTripsViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            futureTripsViewHolder.recyclerView.setAdapter(futureTripAdapter);

        } else if (viewType == 1) {
            // With no active bookings the pager row is left unbound.
            if (!Utils.isCollectionEmpty(activeBookings)) {
                BookingItemViewPagerHolder bookingItemViewPagerHolder = (BookingItemViewPagerHolder) holder;
                // The pager adapter is built once and then pointed at activeBookings on later
                // binds, so setItems changes reach it.
                if (pagerAdapter == null) {
                    pagerAdapter = new BookingItemViewPageAdapter(activeBookings, context, bookingNotificationController, this);
                } else {
                    pagerAdapter.notifyDataSetChanged();
                    pagerAdapter.bookings = activeBookings;
                    pagerAdapter.notifyDataSetChanged();
                }
                // A recycled holder still carries its old listener; removing it first keeps swipes
                // from updating the header and navbar more than once.
                if (bookingItemViewPagerHolder.pageChangeListener != null) {
                    bookingItemViewPagerHolder.viewPager.removeOnPageChangeListener(bookingItemViewPagerHolder.pageChangeListener);
                }
                bookingItemViewPagerHolder.pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Records the page and shows the same header in the row and in the
                        // fragment's navbar.
                        activeBookingPosition = position;
                        bookingItemViewPagerHolder.headerText.setText(getActiveBookingsHeader(position));
                        ((BookingsFragment) listener).updateNavbarOnSwipe(getActiveBookingsHeader(position));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                };
                bookingItemViewPagerHolder.viewPager.addOnPageChangeListener(bookingItemViewPagerHolder.pageChangeListener);
                // The header starts with page 0's wording.
                bookingItemViewPagerHolder.headerText.setText(getActiveBookingsHeader(0));

                bookingItemViewPagerHolder.viewPager.setPageMargin(2);
                bookingItemViewPagerHolder.viewPager.setAdapter(pagerAdapter);
                // The offscreen limit equals the number of active bookings, so with 3 bookings
                // each side may keep 3 pages and all pages stay built.
                bookingItemViewPagerHolder.viewPager.setOffscreenPageLimit(activeBookings.size());
                // The indicator shows only with two or more pages, and only then is it attached to
                // the pager.
                if (activeBookings.size() > 1) {
                    bookingItemViewPagerHolder.bubblePageIndicator.setVisibility(View.VISIBLE);
                    bookingItemViewPagerHolder.bubblePageIndicator.setViewPager(bookingItemViewPagerHolder.viewPager);
                } else {
                    bookingItemViewPagerHolder.bubblePageIndicator.setVisibility(View.GONE);
                }
            }
        } else {
            // Default branch: a single booking card, skipped when the row is null.
            final BookingViewHolder bookingViewHolder = (BookingViewHolder) holder;
            if (booking != null) {
                //Setup sub views with booking
                if (!Utils.isCollectionEmpty(booking.getGuests())) {
                    // Shared guests are set only when the booking has any.
                    bookingViewHolder.bookingSharedGuests.setGuests(booking.getGuests());
                }
                // Position 0 hides the city and date line; every other position shows it.
                if (position == 0) {
                    bookingViewHolder.longCheckInDate.setVisibility(View.GONE);
                } else {
                    bookingViewHolder.longCheckInDate.setVisibility(View.VISIBLE);
                }

                // With a city the line is the city plus check-in and check-out dates as "dd MMM"
                // (e.g. "05 Mar"), with the location icon; without one it holds dates only and the
                // icon is hidden.
                if (!TextHelpers.isBlank(booking.getHotelCity())) {
                    bookingViewHolder.longCheckInDate.setText(Utils.getString(context, R.string.bookings_locationDateHeader, booking.getHotelCity(), DateUtils.formatCheckInDate(booking, "dd MMM"), DateUtils.formatCheckOutDate(booking, "dd MMM")));
                    bookingViewHolder.locationImage.setVisibility(View.VISIBLE);
                } else {
                    bookingViewHolder.longCheckInDate.setText(Utils.getString(context, R.string.bookings_dateHeader, DateUtils.formatCheckInDate(booking, "dd MMM"), DateUtils.formatCheckOutDate(booking, "dd MMM")));
                    bookingViewHolder.locationImage.setVisibility(View.GONE);
                }
                bookingViewHolder.reservationLayout.setBooking(booking);
                bookingViewHolder.reservationLayout.setEnabled(true);
                // Routes the card's button taps to onButtonClicked.
                bookingViewHolder.reservationLayout.setListener(this);
                // Shows the message count the notification controller holds for this booking's id.
                bookingViewHolder.reservationLayout.setAmountOfMessages(bookingNotificationController.getBookingMessageCount(booking.getId()));
                // One-shot: the card at bookingToAnimate plays its transition once, then the
                // marker is cleared.
                if (position == bookingToAnimate) {
                    bookingViewHolder.reservationLayout.transitionCheckInButtons(booking);
                    bookingToAnimate = -1;
                }
            }
        }
    }

    @Override
    public void onButtonClicked(String gotoSection, ReservationModel reservationModel, ReservationLayout layout) {
        enterHotelUniverse(gotoSection, reservationModel, layout);
    }

    /**
     * Header row holder; its text view comes from the binding's mBindArgs field and is set bold on
     * creation.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView headerText;

        public HeaderViewHolder(SimpleSQLiteQuery binding) {
            super(binding.getRoot());
            headerText = (TextView) binding.mBindArgs;
            fontProvider.setFont(headerText, "Poppins-Bold");
        }
    }

    /**
     * Keeps the two tappable texts and the title; the body text only gets its font.
     */
    public class NoBookingsViewHolder extends RecyclerView.ViewHolder {

        public TextView noTripsTitle;
        public TextView grabBookingText;
        public TextView bookATripText;

        public NoBookingsViewHolder(QueryBuilder binding) {

            super(binding.getRoot());
            noTripsTitle = (TextView) binding.fontWeights;
            TextView noTripsText = (TextView) binding.bestEffort;
            bookATripText = (TextView) binding.width;
            grabBookingText = (TextView) binding.italic;

            fontProvider.setFont(noTripsText, "Poppins-Regular");
            fontProvider.setFont(noTripsTitle, "Poppins-Bold");
            fontProvider.setFont(bookATripText, "Poppins-Bold");
            fontProvider.setFont(grabBookingText, "Poppins-Bold");
        }
    }

    /**
     * Booking card holder; the guests view comes from the ReservationLayout's own binding, not
     * from the row layout.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        public TextView longCheckInDate;
        public BookingSharedGuests bookingSharedGuests;
        public ImageView locationImage;
        public ReservationLayout reservationLayout;

        public BookingViewHolder(FloorTextBinding binding) {
            super(binding.getRoot_2());
            //Card view
            final CardView cardView = (CardView) binding.rootView;
            locationImage = (ImageView) binding.roomAmount;
            longCheckInDate = (TextView) binding.floorNumber;

            //custom layout view
            reservationLayout = (ReservationLayout) binding.floorLayout;
            // Requires the reservation layout's binding to be ready when the holder is built.
            bookingSharedGuests = reservationLayout.getBinding().bookingSharedGuestsLayout;
            fontProvider.setFont(longCheckInDate, "Poppins-Medium");
        }
    }

    /**
     * Future-trips holder with a header and the horizontal list that onBindViewHolder fills.
     */
    public class FutureTripsViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;
        public RecyclerView recyclerView;

        public FutureTripsViewHolder(ProfileManager binding) {
            super(binding.getRoot());
            headerText = (TextView) binding.profileCache;
            recyclerView = (RecyclerView) binding.currentProfile;
            fontProvider.setFont(headerText, "Poppins-Bold");
        }
    }

    /**
     * Pager row holder; pageChangeListener is kept so the next bind can remove it before adding a
     * new one.
     */
    public class BookingItemViewPagerHolder extends RecyclerView.ViewHolder {
        public TextView headerText;
        public BetterViewPager viewPager;
        public BubblePageIndicator bubblePageIndicator;
        public ViewPager.OnPageChangeListener pageChangeListener;

        public BookingItemViewPagerHolder(TripleViewBinding binding) {
            super(binding.getRoot());
            headerText = (TextView) binding.solverVariablePool;
            viewPager = (BetterViewPager) binding.mIndexedVariables;
            bubblePageIndicator = (BubblePageIndicator) binding.arrayRowPool;
            fontProvider.setFont(headerText, "Poppins-Bold");
        }
    }

    /**
     * Calendar card holder; the description is only styled, the two buttons are kept for their
     * click handlers.
     */
    public class CalendarAccessViewHolder extends RecyclerView.ViewHolder {
        public ImageView calendarCloseButton;
        public AgButton enableCalendarButton;

        public CalendarAccessViewHolder(FloorTextBinding binding) {
            super((CardView) binding.rootView);

            calendarCloseButton = (ImageView) binding.floorLayout;
            TextView calendarDescription = (TextView) binding.floorNumber;
            enableCalendarButton = (AgButton) binding.textLayout;

            fontProvider.setFont(calendarDescription, "Poppins-Bold");
        }
    }

    /**
     * Holds only the easter-egg root, since nothing in it is bound.
     */
    public class EasterEggViewHolder extends RecyclerView.ViewHolder {

        public EasterEggViewHolder(zzae binding) {
            super((LinearLayout) binding.zzcs);
        }
    }

    /**
     * Holds only the filler root, since nothing in it is bound.
     */
    public class FillerViewHolder extends RecyclerView.ViewHolder {

        public FillerViewHolder(MerlinRequest binding) {
            super((RelativeLayout) binding.request);
        }
    }

    /**
     * Scrolling is off while the lists are swapped and back on after the full refresh. The row
     * list is kept by reference, the other two are cleared and refilled as copies, with null
     * leaving them empty, and the pager page is reset to 0.
     */
    public void setItems(List<ReservationModel> list, List<ReservationModel> activeBookings, List<FutureTrip> futureTrips) {
        bookingsView.enableScrolling(false);
        activeBookingPosition = 0;
        this.bookingsList = list;
        this.futureTrips.clear();
        if (futureTrips != null) {
            this.futureTrips.addAll(futureTrips);
        }
        this.activeBookings.clear();
        if (activeBookings != null) {
            this.activeBookings.addAll(activeBookings);
        }
        notifyDataSetChanged();
        bookingsView.enableScrolling(true);
    }
}
