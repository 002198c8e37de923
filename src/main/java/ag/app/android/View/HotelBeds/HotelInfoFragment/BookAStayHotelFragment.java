/*
 * Renders the detail screen for one bookable hotel and feeds the user's choices back to an
 * injected presenter. onCreateView reads the hotel and its content from local storage under the
 * "hotel" argument and copies them, with the user's saved search filter, into the presenter. The
 * presenter then calls back into this view to fill in general info, rating, check-in/out, rooms,
 * rate options and facilities. Rate taps and the add-on check marks go through updateRate and
 * updateExtras, which compute the total shown and stored for the stay. Continue asks the presenter
 * to book; its showPayment callback stores the booking, bill and hotel and pushes a payment
 * fragment. Date and room changes reload content through the presenter, and the embedded map view
 * is driven by the fragment lifecycle callbacks.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.CustomTypeFaceSpan;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.IApplicationsComponent;
import ag.app.android.Model.BookAStay.BaseRateInfo;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.BookAStayHotelContent;
import ag.app.android.Model.BookAStay.RoomImageContainer;
import ag.app.android.Model.BookAStay.RoomType;
import ag.app.android.Model.Hotel.Address;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Hotel.PropertyImages;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.R;
import ag.app.android.Utils.BookAStayUtils;
import ag.app.android.Utils.ClickableViewPager;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.BookAStay.BookAStay.DateFilterSheetFragment;
import ag.app.android.View.BookAStay.BookAStay.PropertyImagesActivity;
import ag.app.android.View.Components.FacilityComponent.FacilityComponentAdapter;
import ag.app.android.View.Components.FacilityComponent.PropertyFacilitiesComponent;
import ag.app.android.View.Components.Hotelbeds.Filters.DateFilter;
import ag.app.android.View.Hotel.Dashboard.Info.InfoImageViewPagerAdapter;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.HotelBeds.HotelbedsView;
import ag.app.android.View.HotelBeds.RoomTypesActivity;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;
import ag.app.android.aeroguest.databinding.HotelbedsInfoFragmentBinding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import ag.app.android.Utils.ScreenHelpers;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldavel.calendarview2.CalendarDay;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Serves as the presenter's view and as the listener for the rate list, the date filter and the
 * room list. Presenter fields such as hotel, content, bookAStayFilter, selectedRate and
 * payLaterFCChosen are read and written directly from here, so the two classes share that state.
 */
@SuppressLint({"DefaultLocale", "Deprecation"})
public class BookAStayHotelFragment extends BaseFragment implements HotelInfoView, OnMapReadyCallback, IncludeAdapter.IncludeListener, DateFilter.DateFilterListener, HotelInfoRoomAdapter.IHotelInfoRoomAdapter {

    // Created on the first updateRate call that has rates and a stay that is not sold out; later
    // calls reuse it, swapping in the new rates and selected rate before notifying.
    public IncludeAdapter includeAdapter;
    // Created on the first setupRoomAdapter call; later calls keep the instance and only replace
    // its room types, content and filter.
    public HotelInfoRoomAdapter roomAdapter;
    // Set at the start of onCreateView; every other method reaches views through it, so none of
    // them may run before that.
    public HotelbedsInfoFragmentBinding binding;

    // Attached to this view in onCreateView before any loading starts; the isViewAttached check
    // there depends on that order.
    @Inject
    public HotelInfoPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public Preferences preferences;
    @Inject
    public BookAStayDb bookAStayDb;
    @Inject
    public HotelDb hotelDb;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public PaymentDb paymentDb;
    // Used only to send count metrics, each posted as a map of one name to the value 1.
    @Inject
    public AGLogger logger;

    @Inject
    public UserDb userDb;

    // Registered in onCreateView and launched by the change-room button; an OK result carrying
    // "roomcode" and "index" reloads the hotel content for that room.
    public ActivityResultLauncher<Intent> showRoomTypes;
    // Launched by showRoomImages; an OK result carries the gallery page under "result", which
    // becomes pageNr and the pager's current item.
    public ActivityResultLauncher<Intent> showRoomImages;

    /**
     * Page of the hotel image pager that is shown and at which the image gallery opens
     */
    public int pageNr = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = HotelbedsInfoFragmentBinding.inflate(inflater, container, false);
        ((AeroGuestApplication) requireActivity().getApplication()).component.inject(this);

        // The View cast picks the setFont overload declared for View, unlike the uncast calls
        // further down.
        fontProvider.setFont((View) binding.ratingText, "Poppins-Bold");
        fontProvider.setFont((View) binding.firstHotelFeature, "Poppins-Bold");
        fontProvider.setFont((View) binding.secondHotelFeature, "Poppins-Bold");
        fontProvider.setFont((View) binding.descriptionTitle, "Poppins-Bold");
        fontProvider.setFont((View) binding.soldoutText, "Poppins-Bold");
        // The continue button uses the non-regular face for its top line here and the regular face
        // for its bottom line a few steps below.
        binding.continueBtn.setTopFontTypeRegular(false);
        fontProvider.setFont((View) binding.hotelName, "Poppins-Bold");
        fontProvider.setFont((View) binding.bookAStayHotelFrom, "Poppins-Bold");
        fontProvider.setFont((View) binding.locationTitle, "Poppins-Bold");
        fontProvider.setFont((View) binding.includeText, "Poppins-Bold");
        fontProvider.setFont((View) binding.roomConfigurationText, "Poppins-Bold");
        binding.continueBtn.setBottomFontTypeRegular(true);
        fontProvider.setFont(binding.hotelDescription, "Poppins-Regular");
        fontProvider.setFont(binding.hotelInfoAddress, "Poppins-Regular");
        fontProvider.setFont(binding.payLaterWithCancellationText, "Poppins-Regular");
        fontProvider.setFont(binding.payLaterWithCancellationPrice, "Poppins-Regular");
        fontProvider.setFont(binding.telText, "Poppins-Regular");
        fontProvider.setFont(binding.payLaterText, "Poppins-Regular");
        fontProvider.setFont(binding.chargeDisclaimer, "Poppins-Regular");
        fontProvider.setFont(binding.bookAStayPosition, "Poppins-Regular");
        fontProvider.setFont(binding.freeCancellationPrice, "Poppins-Regular");
        fontProvider.setFont(binding.payLaterPrice, "Poppins-Regular");
        fontProvider.setFont(binding.freeCancellationText, "Poppins-Medium");
        fontProvider.setFont(binding.readMore, "Poppins-Medium");
        fontProvider.setFont(binding.cancellationText, "Poppins-Medium");
        fontProvider.setFont(binding.differentDates, "Poppins-Medium");
        fontProvider.setFont((View) binding.facilityHeader, "Poppins-Bold");
        // The underline flag is OR-ed into the existing paint flags so that flags already set are
        // kept.
        binding.readMore.setPaintFlags(binding.readMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.continueBtn.setColor(Utils.getColor(getContext(), R.color.AG_DarkPurple));
        // Must run before the isViewAttached check below; without it setupView and getHotelContent
        // would both be skipped.
        presenter.attachView(this);

        // This shared-element transition only plays once startPostponedEnterTransition runs in the
        // pager's pre-draw listener, because onCreate postpones it.
        setSharedElementEnterTransition(TransitionInflater.from(getContext())
                .inflateTransition(R.transition.change_image_transform));
        setEnterSharedElementCallback(new SharedElementCallback() {
            // Maps the first transition name to the pager, the same view the gallery was opened
            // from, so the image animates back to it. Nothing is mapped before the pager has children.
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (binding.hotelImages.getChildCount() > 0) {
                    ClickableViewPager viewPager = binding.hotelImages;
                    View view = viewPager;
                    sharedElements.put(names.get(0), view);
                }
            }
        });

        // Stays visible until the presenter calls hideLoading.
        binding.infoLoadingIndicator.setVisibility(View.VISIBLE);
        // Both lookups use the same "hotel" argument, so content and hotel describe the same entry
        // in bookAStayDb.
        BookAStayHotelContent content = getHotelContent();
        BookAStayHotel hotel = getHotel();
        presenter.hotel = hotel;
        presenter.content = content;
        // The filter is saved per user, keyed by the current user id; it carries the stay dates
        // and room configuration that the presenter works with.
        presenter.bookAStayFilter = presenter.preferences.getSelectedBookAStayFilter(presenter.preferences.getCurrentUser().getUserId());
        if (presenter.isViewAttached()) {
            // setupView renders the stored content at once, and getHotelContent then requests
            // content for the hotel through the presenter.
            presenter.setupView(content);
            presenter.getHotelContent(hotel);
        }

        // Remember this hotel among the recently visited ones
        String userId = preferences.getCurrentUser().getUserId();
        // Any failure while reading, parsing or writing the recent list is caught and ignored, so
        // the screen still opens.
        try {
            ArrayList<BookAStayHotel> recentHotels = new ArrayList<>();
            // The key joins "RecentVisitedHotels" and the user id, so each user keeps a separate
            // list, saved as JSON through preferences.gson.
            String recentHotelsJson = preferences.sharedPreferences.getString("RecentVisitedHotels" + userId, null);
            if (recentHotelsJson != null) {
                Type type = new TypeToken<ArrayList<BookAStayHotel>>() {}.getType();
                recentHotels = preferences.gson.fromJson(recentHotelsJson, type);
                // Matching is by hotel code, so a hotel already in the list is neither added again
                // nor moved to the front.
                if (!BookAStayHotel.listContainsHotelCode(recentHotels, hotel.getHotelCode())) {
                    recentHotels.add(0, hotel);
                }
            } else {
                recentHotels.add(0, hotel);
            }
            // At most one entry is dropped from the end, which keeps the list at two when it held
            // two before. With [A, B] stored, visiting C gives [C, A, B] and then [C, A]; visiting
            // A again leaves [C, A] as it is.
            if (recentHotels.size() > 2) {
                recentHotels.remove(recentHotels.size() - 1);
            }
            preferences.sharedPreferences.edit()
                    .putString("RecentVisitedHotels" + userId, preferences.gson.toJson(recentHotels))
                    .apply();
        } catch (Exception e) {
        }

        // The presenter hands the hotel's images to showRoomImages, which stores them for the gallery and opens it.
        binding.hotelImages.setOnClickListener(new HotelContentClickListener(this, 0));

        // With more than one entry on the activity's back stack, close goes back one step;
        // otherwise the whole activity finishes and reports RESULT_OK to its caller.
        binding.navBar.setOnCloseButtonClickedListener(view -> {
            if (getActivity() != null) {
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getActivity().onBackPressed();
                } else {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });

        // Registration happens here, before the fragment reaches STARTED, as the Activity Result
        // API requires.
        showRoomTypes = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // A missing "index" extra falls back to 0; a missing "roomcode"
                            // arrives as null.
                            presenter.getHotelContent(getHotel(), data.getStringExtra("roomcode"), data.getIntExtra("index", 0));
                        }
                    }
                });

        showRoomImages = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // Keeping pageNr in step means the next gallery launch opens on the
                            // page the user left, and setupGeneralHotelInfo restores the same
                            // page.
                            pageNr = data.getIntExtra("result", 0);
                            binding.hotelImages.setCurrentItem(pageNr);
                        }
                    }
                });

        setSupportFeatureContext("Book");

        // Only a non-null hotel code is added to the support information.
        if (presenter.hotel != null && presenter.hotel.getHotelCode() != null) {
            addAdditionalSupportInformation("HotelCode", presenter.hotel.getHotelCode());
        }

        // Taps are ignored until the presenter holds content, since the sheet needs its facilities
        // list.
        binding.facilitiesButton.setOnClickListener(view -> {
            if (presenter.content == null) {
                return;
            }

            FullScreenBottomSheetFragment bottomSheetFragment = FullScreenBottomSheetFragment.newInstance(PropertyFacilityListFragment.class.getName());

            Bundle bundle = new Bundle();
            // The cast succeeds only if the runtime list is Serializable; otherwise a
            // ClassCastException is thrown.
            bundle.putSerializable(PropertyFacilityListFragment.PROPERTY_FACILITIES_KEY, (Serializable) presenter.content.getFacilities());
            bundle.putString(PropertyFacilityListFragment.PROPERTY_FACILITIES_HEADER_TITLE_KEY, Utils.getString(getContext(), R.string.bookAStay_hotel_policies));
            bottomSheetFragment.setArguments(bundle);

            bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getTag());
        });

        // Each option toggles its check mark; the total is recomputed from the check marks
        binding.payLaterWithCancellationLayout.setOnClickListener(view -> {
            // Whether the check mark is visible is the selection state itself; updateExtras reads
            // the mark, not a flag. A tap that shows the mark hides the extra-price row next to
            // it.
            boolean chosen = binding.checkMarkImage.getVisibility() != View.VISIBLE;
            binding.checkMarkImage.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
            binding.payLaterWithCancellationPriceLayout.setVisibility(chosen ? View.GONE : View.VISIBLE);
            // The presenter keeps its own copy of this choice; the other two options below only
            // toggle their marks.
            presenter.payLaterFCChosen = chosen;
            updateExtras(presenter.selectedRate);
        });

        // Toggles only the free-cancellation mark; the total then picks up or drops that option's
        // extra through updateExtras.
        binding.freeCancellationLayout.setOnClickListener(view -> {
            binding.freeCancellationCheckMarkImage.setVisibility(binding.freeCancellationCheckMarkImage.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            updateExtras(presenter.selectedRate);
        });

        // Toggles only the pay-later mark; updateExtras adds or removes the pay-later extra from
        // the total.
        binding.payLaterLayout.setOnClickListener(view -> {
            binding.payLaterCheckMarkImage.setVisibility(binding.payLaterCheckMarkImage.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            updateExtras(presenter.selectedRate);
        });

        // The sheet receives the text currently shown in the description and name views, not the
        // content object.
        binding.readMore.setOnClickListener(view -> {
            FullScreenBottomSheetFragment bottomSheetFragment = FullScreenBottomSheetFragment.newInstance(DescriptionFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putSerializable(DescriptionFragment.DESCRIPTION_KEY, binding.hotelDescription.getText().toString());
            bundle.putString(DescriptionFragment.DESCRIPTION_TITLE, binding.hotelName.getText().toString());
            bottomSheetFragment.setArguments(bundle);
            bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getTag());
        });
        // The room configuration screen gets the current filter and the hotel as JSON inside a
        // one-element String array; its result comes back through showRoomTypes.
        binding.changeRoomButton.setOnClickListener(view -> {
            Intent showConfiguration = new Intent(getActivity(), BookAStayRoomConfigurationActivity.class);
            showConfiguration.putExtra(BookAStayRoomConfigurationActivity.CONFIGURATION_EXTRA_KEY, presenter.bookAStayFilter);
            String[] hotelStr = {new Gson().toJson(presenter.hotel)};
            showConfiguration.putExtra(BookAStayRoomConfigurationActivity.HOTEL_CONTENT, hotelStr);
            showRoomTypes.launch(showConfiguration);
        });

        // The sheet receives the whole presenter hotel as a Serializable to build its cancellation
        // policies from.
        binding.cancellationLayout.setOnClickListener(view -> {
            final FullScreenBottomSheetFragment fullScreenBottomSheetFragment = FullScreenBottomSheetFragment.newInstance(CancellationPoliciesFragment.class.getName());
            Bundle cancellationFragment = new Bundle();
            cancellationFragment.putString(CancellationPoliciesFragment.cancellationPolicyHeaderTitleKey, Utils.getString(getContext(), R.string.bookAStay_cancellationPolicyText));
            cancellationFragment.putSerializable(CancellationPoliciesFragment.fullHotelKey, presenter.hotel);
            fullScreenBottomSheetFragment.setArguments(cancellationFragment);
            fullScreenBottomSheetFragment.show(getChildFragmentManager(), fullScreenBottomSheetFragment.getTag());
        });

        // Only reacts when the number view shows text; the number dialled is re-read from stored
        // content rather than taken from that text.
        binding.hotelInfoPhoneNumber.setOnClickListener(view -> {
            if (binding.hotelInfoPhoneNumber.getText() != null && !binding.hotelInfoPhoneNumber.getText().toString().isEmpty()) {
                SetOnPhoneNumberClickHelper setOnPhoneNumberClickHelper = new SetOnPhoneNumberClickHelper();
                setOnPhoneNumberClickHelper.onPhoneClick(getHotelContent().getPhone(), getHotelContent().getHotelCode(), getActivity(), getChildFragmentManager());
            }
        });

        // Default action; setupGeneralHotelInfo replaces it with the change-dates action for a
        // sold-out hotel.
        binding.continueBtn.setOnClickListener(view -> bookStayOnClick());
        // Builds a geo: URI from the hotel loaded in this method, not from presenter.hotel; any
        // exception, such as no app to handle the intent, is caught and ignored.
        binding.hotelInfoLocation.setOnClickListener(view -> {
            try {
                Uri location = Uri.parse("geo:" + hotel.getLatitude() + "," + hotel.getLongitude());
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, location));
            } catch (Exception ignored) {
            }
        });
        binding.differentDates.setOnClickListener(view -> onDifferentDatesClicked());

        binding.editButton.setOnClickListener(view -> {
            if (getActivity() != null) {
                // Editing is handed entirely to the presenter and only done while the fragment has
                // an activity.
                presenter.onEdit();
            }
        });
        return binding.getRoot();
    }

    // Reads from bookAStayDb on every call with no caching; without arguments the lookup key is
    // empty.
    public final BookAStayHotelContent getHotelContent() {
        return bookAStayDb.getHotelContent(getArguments() != null ? getArguments().getString("hotel") : "");
    }

    // Same key and store as getHotelContent, returning the list-level hotel model instead of its
    // content.
    public BookAStayHotel getHotel() {
        return bookAStayDb.getHotel(getArguments() != null ? getArguments().getString("hotel") : "");
    }

    public void bookStayOnClick() {
        List<RoomType> selectedRoomList = presenter.selectedRoomList;
        // Booking starts only when the presenter has a room list whose first entry is set; the
        // button spinner then runs until showPayment or showError calls hideButtonLoading.
        if (selectedRoomList != null && selectedRoomList.get(0) != null) {
            binding.continueBtn.showLoading();
            presenter.bookStay();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Postponed so the shared-element enter animation waits until the image pager is about to
        // draw; the pre-draw listener in setupGeneralHotelInfo restarts it.
        postponeEnterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles results of screens started with the older startActivityForResult call, separate
        // from the two launchers registered in onCreateView.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // 111: the image gallery, opened with this request code, hands back the page it was left on.
            case 111:
                if (resultCode == Activity.RESULT_OK) {
                    int result = intent.getIntExtra("result", 0);
                    binding.hotelImages.setCurrentItem(result);
                }
                break;

            // On an OK result with data, builds an intent for the hotel universe screen carrying
            // "bookingId" and "hotelUniverseDialogType", sets it as this activity's result and
            // finishes, leaving the caller to act on it.
            case 431:
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        Intent openHotelUniverse = new Intent(getActivity(), HotelUniverseActivity.class);
                        openHotelUniverse.putExtra("bookingId", intent.getStringExtra("bookingId"));
                        openHotelUniverse.putExtra("hotelUniverseDialogType", intent.getStringExtra("hotelUniverseDialogType"));
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK, openHotelUniverse);
                            getActivity().finish();
                        }
                    }
                }
                break;

            // Same reload as the showRoomTypes launcher: an OK result with "roomcode" and "index"
            // re-requests content for that room.
            case 505:
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        presenter.getHotelContent(getHotel(), intent.getStringExtra("roomcode"), intent.getIntExtra("index", 0));
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckInOutDatesChanged(Date fromDate, Date toDate) {
        // Saves the new dates in the user's stored filter before reloading, so later reads of the
        // filter, including onDifferentDatesClicked, see them. The presenter's filter, the
        // check-in/out header and the hotel's start and end dates are then updated before content
        // is requested again.
        showLoading();
        BookAStayFilter bookAStayFilter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
        bookAStayFilter.setCheckInDate(fromDate);
        bookAStayFilter.setCheckOutDate(toDate);
        preferences.setSelectedBookAStayFilter(preferences.getCurrentUser().getUserId(), bookAStayFilter);
        presenter.bookAStayFilter = bookAStayFilter;
        setupCheckInOut(bookAStayFilter);
        presenter.hotel.setStartDate(DateUtils.formatDateReverse(fromDate));
        presenter.hotel.setEndDate(DateUtils.formatDateReverse(toDate));
        presenter.getHotelContent(presenter.hotel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The embedded map view needs each lifecycle event passed on; the same holds for
        // onLowMemory, onPause, onResume and onViewCreated below.
        binding.hotelMapLocation.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.hotelMapLocation.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Fills the address and phone again from the presenter's content, then places the marker.
        // A null presenter hotel falls back to the stored one.
        HotelInfoPresenter hotelInfoPresenter = presenter;
        BookAStayHotel hotel = hotelInfoPresenter.hotel;
        BookAStayHotelContent hotelContent = hotelInfoPresenter.content;
        if (hotel == null) {
            hotel = getHotel();
        }
        try {
            // A null content or address, or any other exception while building it, hides the
            // address row instead of failing.
            String address = TextHelpers.getAddress(hotelContent.getAddress().getStreetName()
                            + " " + hotelContent.getAddress().getStreetNumber().trim(),
                    hotelContent.getAddress().getCity(),
                    hotelContent.getAddress().getPostcode(),
                    hotelContent.getAddress().getCountry());

            binding.hotelInfoAddress.setText(address);
        } catch (Exception e) {
            binding.hotelInfoAddress.setVisibility(View.GONE);
        }

        try {
            // The phone row is hidden only when an exception is thrown; a blank phone just leaves
            // the view as it was.
            if (hotelContent != null && !TextHelpers.isBlank(hotelContent.getPhone())) {
                binding.hotelInfoPhoneNumber.setText(hotelContent.getPhone());
            }
        } catch (Exception e) {
            binding.hotelInfoPhoneNumber.setVisibility(View.GONE);
        }

        if (getContext() != null) {
            MapsInitializer.initialize(getContext());
        }

        MarkerOptions markerOptions = new MarkerOptions();
        // Latitude and longitude are stored as strings and parsed with Double.parseDouble here.
        markerOptions.position(new LatLng(Double.parseDouble(hotel.getLatitude()), Double.parseDouble(hotel.getLongitude())));
        googleMap.addMarker(markerOptions);
        // Jumps to zoom 15 at once, then animates out to zoom 12 over 1000 ms.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(hotel.getLatitude()), Double.parseDouble(hotel.getLongitude())), 15));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(12), 1000, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.hotelMapLocation.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getMapAsync is called on every resume, so onMapReady and its marker setup run again each
        // time the screen comes back.
        binding.hotelMapLocation.getMapAsync(this);
        binding.hotelMapLocation.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map view must receive onCreate with the saved state before its other lifecycle
        // calls.
        binding.hotelMapLocation.onCreate(savedInstanceState);
        // The double-brace block is an anonymous HashMap subclass filled in its initializer.
        logger.withMetricI(new HashMap<String, Integer>() {{
            put("BookAStayHotelDetailsPagePresented", 1);
        }});
    }

    public void freeCancellationVisibility(BaseRateInfo baseRateInfo) {
        // Shown only when the presenter finds a free-cancellation variant for the given rate.
        binding.freeCancellationLayout.setVisibility(presenter.getFreeCancellationRate(baseRateInfo) != null  ? View.VISIBLE : View.GONE);
    }

    public void payLaterVisibility(BaseRateInfo baseRateInfo) {
        // Shown only when the presenter finds a pay-later variant for the given rate.
        binding.payLaterLayout.setVisibility(presenter.getPayLaterRate(baseRateInfo) != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void payLaterAndCancellationVisibility(BaseRateInfo baseRateInfo) {
        // Shown only when the presenter finds a variant that has both free cancellation and pay
        // later for the given rate.
        binding.payLaterWithCancellationLayout.setVisibility(presenter.getFreeCancellationAndPayLaterRate(baseRateInfo) != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        binding.infoLoadingIndicator.setVisibility(View.VISIBLE);
        // Continue stays disabled while loading; hideLoading enables it again.
        binding.continueBtn.setEnabled(false);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // Also stops the continue button's spinner started by bookStayOnClick.
        hideButtonLoading();
    }

    public void hideButtonLoading() {
        binding.continueBtn.hideLoading();
    }

    @Override
    public void hideLoading() {
        binding.infoLoadingIndicator.setVisibility(View.GONE);
        binding.continueBtn.setEnabled(true);
    }

    @Override
    public void setupStarRating(BookAStayHotel hotel) {
        // A null type hides the whole star row; otherwise the row draws itself from the type
        // value.
        if (hotel.getType() == null) {
            binding.bookAStayStarLayout.setVisibility(View.GONE);
        } else {
            binding.bookAStayStarLayout.initializeRating(hotel.getType());
        }
    }

    @Override
    public void setupGeneralHotelInfo(BookAStayHotelContent content, BookAStayHotel hotelDataModel) {

        binding.facilitiesButton.setLabel(Utils.getString(getContext(), R.string.bookAStay_hotel_facilities_and_policies));

        if (hotelDataModel != null) {

            if (hotelDataModel.isAeroGuestReadyHotel()) {
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put("BookAStayUserTappedAeroGuestReadyHotel", 1);
                }});
            }

            if (!TextHelpers.isBlank(hotelDataModel.getName())) {
                binding.hotelName.setText(hotelDataModel.getName().toUpperCase());
                addAdditionalSupportInformation("HotelName", hotelDataModel.getName());
            }

            // A sold-out hotel switches the continue button to a change-dates action and hides
            // prices, included rates and the charge disclaimer; otherwise those come back and
            // continue books again.
            if (content.isSoldOut()) {
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put("BookAStayUserTappedSoldOutHotel", 1);
                }});
                binding.soldoutCardView.setVisibility(View.VISIBLE);
                binding.soldoutText.setText(Utils.getString(getContext(), R.string.bookAStay_soldOut).toUpperCase());
                binding.differentDates.setVisibility(View.VISIBLE);
                binding.bookAStayHotelFrom.setVisibility(View.GONE);
                binding.includeLayout.setVisibility(View.GONE);
                binding.continueBtn.setButtonText(Utils.getString(getContext(), R.string.bookAStay_changeDates).toUpperCase());
                binding.chargeDisclaimer.setVisibility(View.GONE);
                binding.continueBtn.setBottomTextVisibility(View.GONE);
                binding.continueBtn.setOnClickListener(view -> onDifferentDatesClicked());
            } else {
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put("BookAStayUserTappedAvailableHotel", 1);
                }});
                binding.differentDates.setVisibility(View.GONE);
                binding.soldoutCardView.setVisibility(View.INVISIBLE);
                binding.chargeDisclaimer.setVisibility(View.VISIBLE);
                binding.continueBtn.setBottomTextVisibility(View.VISIBLE);
                binding.continueBtn.setOnClickListener(view -> bookStayOnClick());
            }
            if (content.getDistanceFromCentreInMeters() > 0) {
                binding.locationLayout.setVisibility(View.VISIBLE);
                binding.mapPositionLayout.setVisibility(View.VISIBLE);
                String text;
                // Distances of 1000 and above are passed divided by 1000 with the kilometre unit
                // string, smaller ones as they are with the metre unit string; 2500 is passed as
                // 2500 / 1000 with the kilometre string.
                if (content.getDistanceFromCentreInMeters() >= 1000) {
                    text = Utils.getString(getContext(), R.string.bookAStay_fromCentre, content.getDistanceFromCentreInMeters() / 1000, getString(R.string.bookAStay_km));
                } else {
                    text = Utils.getString(getContext(), R.string.bookAStay_fromCentre, content.getDistanceFromCentreInMeters(), getString(R.string.bookAStay_m));
                }
                if (!TextHelpers.isBlank(text)) {
                    SpannableString spannableString = new SpannableString(text);
                    // Bolds the text from its start up to and including the first middle dot, set
                    // in both the header and the map position views.
                    spannableString.setSpan(new CustomTypeFaceSpan(Utils.getFont(getContext(), R.font.poppins_bold)), 0, text.indexOf("\u00B7") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.bookAStayPosition.setText(spannableString, TextView.BufferType.SPANNABLE);
                    binding.bookAStayMapPosition.setText(spannableString, TextView.BufferType.SPANNABLE);
                } else {
                    binding.mapPositionLayout.setVisibility(View.GONE);
                    binding.locationLayout.setVisibility(View.GONE);
                }
            } else {
                binding.mapPositionLayout.setVisibility(View.GONE);
                binding.locationLayout.setVisibility(View.GONE);
            }
            // The rating badge appears only for a non-blank rating other than the string "0".
            if (!TextHelpers.isBlank(hotelDataModel.getRating())&& !hotelDataModel.getRating().equals("0")) {
                binding.ratingCardView.setVisibility(View.VISIBLE);
                binding.ratingText.setText(hotelDataModel.getRating());
            }

            // Shows the first benefit, and the second only when there are at least two; without
            // benefits the whole feature row is hidden.
            if (!Utils.isCollectionEmpty(hotelDataModel.getAeroGuestBenefits())) {
                BookAStayUtils.setFeature(binding.firstHotelFeatureImage, binding.firstHotelFeature, hotelDataModel.getAeroGuestBenefits().get(0), getContext());
                if (hotelDataModel.getAeroGuestBenefits().size() > 1) {
                    BookAStayUtils.setFeature(binding.secondHotelFeatureImage, binding.secondHotelFeature, hotelDataModel.getAeroGuestBenefits().get(1), getContext());
                }
            }
            else {
                binding.featureLayout.setVisibility(View.GONE);
            }

            BookAStayUtils.setHotelInfo(hotelDataModel.getRecommendedRooms(), binding.roomTypeInfo);
        }
        // The pager is built only when content has images and the fragment is still attached to an
        // activity.
        List<String> imageList = content.getImages();
        if (!Utils.isCollectionEmpty(imageList) && getActivity() != null) {
            InfoImageViewPagerAdapter infoImageViewPagerAdapter = new InfoImageViewPagerAdapter(imageList, (BaseActivity) getActivity());
            binding.hotelImages.setAdapter(infoImageViewPagerAdapter);
            // Restores the page kept in pageNr, so returning from the gallery or reloading content
            // keeps the same image.
            binding.hotelImages.setCurrentItem(pageNr);
            binding.imageLayout.setVisibility(View.VISIBLE);
            binding.viewPagerSizeIndicator.setText(String.format(" / %s ", infoImageViewPagerAdapter.getCount()));
            // The counter is one-based: pageNr 0 shows " 1" next to " / N ".
            binding.viewPagerCountIndicator.setText(String.format(" %s", pageNr + 1));
            binding.hotelImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeping pageNr current lets showRoomImages open the gallery on this page.
                    pageNr = position;
                    binding.viewPagerCountIndicator.setText(String.format(" %s", position + 1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Removes itself on its first call so it runs once, then starts the enter transition
            // postponed in onCreate; returning true lets that first frame draw.
            binding.hotelImages.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            binding.hotelImages.getViewTreeObserver().removeOnPreDrawListener(this);
                            startPostponedEnterTransition();
                            return true;
                        }
                    });
        } else {
            binding.imageLayout.setVisibility(View.GONE);
        }
        // A non-null content name replaces the hotel model's name set above, again in upper case.
        if (content.getName() != null) {
            binding.hotelName.setText(content.getName().toUpperCase());
        }
        // A blank description hides the title, divider, text and read-more link together.
        if (!TextHelpers.isBlank(content.getDescription())) {
            binding.hotelDescription.setText(content.getDescription());
            binding.hotelInfoDivider.setVisibility(View.VISIBLE);
            binding.hotelDescription.setVisibility(View.VISIBLE);
            binding.readMore.setVisibility(View.VISIBLE);
            binding.descriptionTitle.setVisibility(View.VISIBLE);
        }
        else {
            binding.hotelInfoDivider.setVisibility(View.GONE);
            binding.descriptionTitle.setVisibility(View.GONE);
            binding.hotelDescription.setVisibility(View.GONE);
            binding.readMore.setVisibility(View.GONE);
        }
        // Same address building as in onMapReady; any exception, such as a null address part,
        // hides the row.
        try {
            String address = TextHelpers.getAddress(content.getAddress().getStreetName()
                            + " " + content.getAddress().getStreetNumber().trim(),
                    content.getAddress().getCity(),
                    content.getAddress().getPostcode(),
                    content.getAddress().getCountry());

            binding.hotelInfoAddress.setText(address);
        } catch (Exception e) {
            binding.hotelInfoAddress.setVisibility(View.GONE);
        }
        // A blank phone hides the number view, which also keeps its click listener from firing.
        if (!TextHelpers.isBlank(content.getPhone())) {
            binding.hotelInfoPhoneNumber.setText(content.getPhone());
        } else {
            binding.hotelInfoPhoneNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupCheckInOut(BookAStayFilter bookAStayFilter) {
        // Check-in and check-out times come from stored content and stay null when none is stored;
        // the dates come from the given filter.
        String checkInTime = null;
        String checkOutTime = null;
        if (getHotelContent() != null) {
            checkInTime = getHotelContent().getCheckInTime();
            checkOutTime = getHotelContent().getCheckOutTime();
        }
        // Any failure while formatting or setting up the booking header is ignored and leaves the
        // header unchanged.
        try {
            binding.hotelCheckInOutLayout.setupBooking(DateUtils.formatDate(bookAStayFilter.getCheckInDate(), "EEE, dd MMM, yyyy"),
                    checkInTime, DateUtils.formatDate(bookAStayFilter.getCheckOutDate(), "EEE, dd MMM, yyyy"), checkOutTime);
        } catch (Exception e) {

        }
    }

    @Override
    public void setupRoomAdapter(BookAStayHotelContent content, BookAStayHotel hotelDataModel, BookAStayFilter filter) {
        if (roomAdapter == null) {
            roomAdapter = new HotelInfoRoomAdapter(getContext(), fontProvider, hotelDataModel, filter, this, content);
            // Keeps up to 8 off-screen room rows without rebinding them.
            binding.roomConfigurationRoomsView.setItemViewCacheSize(8);
            binding.roomConfigurationRoomsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            binding.roomConfigurationRoomsView.setAdapter(roomAdapter);
        } else {
            // On reuse the room list is taken from the content's base availability; the hotel
            // model passed to the constructor is not replaced.
            roomAdapter.roomTypes = content.getBaseAvailability().getRoomAvailabilityList();
            roomAdapter.content = content;
            roomAdapter.filter = filter;
            roomAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateRate(BaseRateInfo baseRateInfo) {
        // A rate that is not selected, as after a second tap on the chosen one, falls back to the
        // presenter's base rate.
        if(!baseRateInfo.isSelected()) {
            baseRateInfo = presenter.baseRate;
        }
        presenter.selectedRate = baseRateInfo;
        addAdditionalSupportInformation("RateKey", presenter.selectedRate.getRateKey());
        // Each new rate clears the add-on marks and shows only the option rows its variants
        // support, so the total restarts from the plain rate price.
        if (presenter.getFreeCancellationAndPayLaterRate(baseRateInfo) != null) {
            binding.checkMarkImage.setVisibility(View.INVISIBLE);
            binding.payLaterWithCancellationPriceLayout.setVisibility(View.VISIBLE);
            presenter.payLaterFCChosen = false;
        }
        else if (presenter.getPayLaterRate(baseRateInfo) != null) {
            binding.payLaterCheckMarkImage.setVisibility(View.INVISIBLE);
            binding.freeCancellationCheckMarkImage.setVisibility(View.INVISIBLE);
            binding.payLaterLayout.setVisibility(View.VISIBLE);
            // With only a pay-later variant, its row is shown unchecked and the presenter flag is
            // set to true.
            presenter.payLaterFCChosen = true;
        }
        else {
            binding.checkMarkImage.setVisibility(View.INVISIBLE);
            binding.payLaterCheckMarkImage.setVisibility(View.INVISIBLE);
            binding.payLaterLayout.setVisibility(View.GONE);
            binding.payLaterWithCancellationLayout.setVisibility(View.GONE);
            binding.freeCancellationLayout.setVisibility(View.GONE);
            binding.freeCancellationCheckMarkImage.setVisibility(View.INVISIBLE);
        }
        // Recomputed after the marks are reset so the total matches the cleared selection.
        updateExtras(baseRateInfo);
        final List<BaseRateInfo> baseRateInfoList = presenter.filteredRates;

        if (!Utils.isCollectionEmpty(baseRateInfoList)) {
            // Every other rate with a different rate key is deselected, so at most the current
            // rate keeps its selected flag.
            for (BaseRateInfo rate : baseRateInfoList) {
                if(!rate.getRateKey().equals(baseRateInfo.getRateKey())) {
                    rate.setSelected(false);
                }
            }
            if (!Utils.isCollectionEmpty(baseRateInfoList) && !presenter.content.isSoldOut()) {
                binding.includeLayout.setVisibility(View.VISIBLE);
                // Reuses the adapter, swapping in the current rates and selected rate; a new one
                // is built only on the first call.
                if (this.includeAdapter != null) {
                    this.includeAdapter.selectedRate = presenter.selectedRate;
                    this.includeAdapter.rates = baseRateInfoList;
                    this.includeAdapter.notifyDataSetChanged();
                }
                else {
                    includeAdapter = new IncludeAdapter(baseRateInfoList, fontProvider, this, getContext(), presenter.selectedRate);
                    binding.includeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    binding.includeList.setAdapter(includeAdapter);
                }
                binding.includeLayout.setVisibility(View.VISIBLE);
            } else {
                binding.includeLayout.setVisibility(View.GONE);
            }
        }
    }

    // Works out the stay total from the rate's price and the visible add-on check marks, then
    // passes it to updatePrices. Each add-on's extra is its variant price minus the rate's price;
    // with a rate of 100, pay later at 120 and free cancellation at 110, both marks give 100 + 20
    // + 10 = 130.
    public void updateExtras(BaseRateInfo rate) {
        // Nothing is computed for a sold-out hotel.
        if (presenter.hotel == null || !presenter.content.isSoldOut()) {
            double total = 0.0;
            total = rate.getPrioritizedMinRate();
            if (presenter.getFreeCancellationAndPayLaterRate(rate) != null) {
                payLaterAndCancellationVisibility(rate);
                // A combined variant replaces the price instead of adding to it: with its mark
                // shown, the total is the combined variant's price, else the plain rate.
                BaseRateInfo baseRateInfo = binding.checkMarkImage.getVisibility() == View.VISIBLE ? presenter.getFreeCancellationAndPayLaterRate(rate) : rate;
                total = baseRateInfo.getPrioritizedMinRate();
            }
            else if (presenter.getPayLaterRate(rate) == null || presenter.getFreeCancellationRate(rate) == null) {
                if (presenter.getPayLaterRate(rate) != null) {
                    payLaterVisibility(rate);
                    double payLaterExtra = (presenter.getPayLaterRate(rate).getPrioritizedMinRate() - rate.getPrioritizedMinRate());
                    total = binding.payLaterCheckMarkImage.getVisibility() == View.VISIBLE ? rate.getPrioritizedMinRate() + payLaterExtra : rate.getPrioritizedMinRate();
                }
                else if (presenter.getFreeCancellationRate(rate) != null) {
                    freeCancellationVisibility(rate);
                    double freeCancellationExtra = (presenter.getFreeCancellationRate(rate).getPrioritizedMinRate() - rate.getPrioritizedMinRate());
                    total = binding.freeCancellationCheckMarkImage.getVisibility() == View.VISIBLE ? rate.getPrioritizedMinRate() + freeCancellationExtra : rate.getPrioritizedMinRate();
                }
            }
            else {
                payLaterVisibility(rate);
                freeCancellationVisibility(rate);
                double payLaterExtra = (presenter.getPayLaterRate(rate).getPrioritizedMinRate() - rate.getPrioritizedMinRate());
                double freeCancellationExtra = (presenter.getFreeCancellationRate(rate).getPrioritizedMinRate() - rate.getPrioritizedMinRate());
                if (binding.payLaterCheckMarkImage.getVisibility() == View.VISIBLE && binding.freeCancellationCheckMarkImage.getVisibility() == View.VISIBLE) {
                    total = rate.getPrioritizedMinRate() + payLaterExtra + freeCancellationExtra;
                }
                else if (binding.payLaterCheckMarkImage.getVisibility() == View.VISIBLE) {
                    total = rate.getPrioritizedMinRate() + payLaterExtra;
                }
                else if (binding.freeCancellationCheckMarkImage.getVisibility() == View.VISIBLE) {
                    total = rate.getPrioritizedMinRate() + freeCancellationExtra;
                }
                else {
                    total = rate.getPrioritizedMinRate();
                }
            }
            // Total comes from the marks at call time, so callers must set the marks first.
            updatePrices(total);
        }
    }

    @Override
    public void updatePrices(double total) {
        // Currency and variant prices come from the presenter's selected rate, not from the rate
        // that produced the total.
        BaseRateInfo rate = presenter.selectedRate;
        if (rate != null) {
            binding.continueBtn.setButtonText(Utils.getString(getContext(), R.string.bookAStay_continueWithPrice,
                            String.format("%s %.0f", rate.getPrioritizedCurrency(), Math.ceil(total))).toUpperCase());
            binding.continueBtn.setTopFontTypeRegular(false);
            binding.continueBtn.setBottomText(Utils.getString(getContext(), R.string.payment_totalPriceForStay));
            binding.bookAStayHotelFrom.setText(String.format("%s %.0f", rate.getPrioritizedCurrency(), Math.ceil(total)));

            // The extra price rows show each variant's difference from the rate, rounded up and
            // prefixed with the plus string.
            if (presenter.getFreeCancellationAndPayLaterRate(rate) != null) {
                binding.payLaterWithCancellationPrice.setText(String.format("%s %s %.0f", getString(R.string.common_plus), rate.getPrioritizedCurrency(), Math.ceil(presenter.getFreeCancellationAndPayLaterRate(rate).getPrioritizedMinRate() - rate.getPrioritizedMinRate())));
            }
            else if (presenter.getPayLaterRate(rate) != null) {
                binding.payLaterPrice.setText(String.format("%s %s %.0f", getString(R.string.common_plus), rate.getPrioritizedCurrency(), Math.ceil(presenter.getPayLaterRate(rate).getPrioritizedMinRate() - rate.getPrioritizedMinRate())));
            }
            if (presenter.getFreeCancellationAndPayLaterRate(rate) == null && presenter.getFreeCancellationRate(rate) != null) {
                binding.freeCancellationPrice.setText(String.format("%s %s %.0f", getString(R.string.common_plus), rate.getPrioritizedCurrency(), Math.ceil(presenter.getFreeCancellationRate(rate).getPrioritizedMinRate() - rate.getPrioritizedMinRate())));
            }
            // The rate's price is swapped for the total only while it is stored under "RATE" plus
            // the hotel code, then put back, so the stored copy carries the total and the
            // in-memory rate keeps its own price.
            double storedTotal = rate.getPrioritizedMinRate();
            rate.setMinRate(total);
            hotelDb.db.putData("RATE" + getHotelContent().getHotelCode(), rate);
            rate.setMinRate(storedTotal);
        }
    }

    public void onDifferentDatesClicked() {
        logger.withMetricI(new HashMap<String, Integer>() {{
            put("BookAStayUserTappedChangeDatesSearch", 1);
        }});
        // The current dates are stored under "FromDate" and "ToDate" in userDb before the sheet
        // opens; the bundle passed to the sheet stays empty.
        BookAStayFilter filter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
        Bundle bundle = new Bundle();
        userDb.storeDate("FromDate", filter.getCheckInDate());
        userDb.storeDate("ToDate", filter.getCheckOutDate());
        DateFilterSheetFragment dateFilterSheetFragment = new DateFilterSheetFragment();
        dateFilterSheetFragment.setArguments(bundle);
        dateFilterSheetFragment.iDateFilterSheetFragment = new DateFilterSheetFragment.IDateFilterSheetFragment() {
            @Override
            public void onDoneClicked(List<CalendarDay> dates) {
                try {
                    binding.differentDates.setEnabled(true);
                    // Needs at least two picked dates and treats the earlier one as check-in; if
                    // the second pick is earlier, the two swap roles.
                    if (dates != null && dates.size() > 1) {
                        if (dates.get(0).getDate().before(dates.get(1).getDate())) {
                            // A check-in before yesterday is ignored and nothing changes.
                            if (dates.get(0).getDate().before(DateUtils.yesterday())) {
                                return;
                            }
                            onCheckInOutDatesChanged(dates.get(0).getDate(), dates.get(1).getDate());
                        } else {
                            if (dates.get(1).getDate().before(DateUtils.yesterday())) {
                                return;
                            }
                            onCheckInOutDatesChanged(dates.get(1).getDate(), dates.get(0).getDate());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSlideDown() {
                binding.differentDates.setEnabled(true);
            }
        };
        // Disabled while the sheet is open so a second tap cannot open another; both onDoneClicked
        // and onSlideDown enable it again.
        binding.differentDates.setEnabled(false);
        ScreenHelpers.showBottomSheetFragment(dateFilterSheetFragment, getChildFragmentManager());
    }

    @Override
    public void showNoContentDialog() {
        // The dialog is only built while the fragment is attached, since it needs the context and
        // activity.
        if (!isAdded()) {
            return;
        }
        ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(getContext(), fontProvider);
        builder.image = Utils.getDrawable(getContext(), R.drawable.ic_circle_with_exclamation_mark);
        builder.title = Utils.getString(getContext(), R.string.bookAStay_error_missingHotelContent);
        builder.confirmationText = Utils.getString(getContext(), R.string.common_ok);
        // Both confirming and skipping leave the screen through the activity's back action.
        builder.confirmationDialogListener = new ConfirmationDialog.ConfirmationDialogListener() {
            @Override
            public void onActionConfirmed() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onActionSkipped() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        };
        builder.show();
    }

    @Override
    public void showPayment(Bill bill) {
        // Builds a hotel and reservation from the presenter's content and filter and stores them
        // with the bill under their ids. PaymentFragment is then pushed with those ids. Any
        // exception stops the button spinner and shows the payment-failed error.
        try {
            HotelInfoPresenter hotelInfoPresenter = presenter;
            BookAStayHotelContent content = hotelInfoPresenter.content;
            BookAStayFilter bookAStayFilter = hotelInfoPresenter.bookAStayFilter;
            ReservationModel reservationModel = new ReservationModel();

            Hotel hotel = new Hotel();
            reservationModel.setId(bill.getBookingId());
            hotel.setName(content.getName());
            // Only the street name goes into the address; the street number is not included here.
            hotel.setAddress(new Address(content.getAddress().getStreetName(), "", content.getAddress().getPostcode(), content.getAddress().getCity(), content.getAddress().getCountry()));
            hotel.setPhonenumber(content.getPhone());
            if (presenter.content != null) {
                reservationModel.setStartTime(presenter.content.getCheckInTime());
                reservationModel.setEndTime(presenter.content.getCheckOutTime());
            }

            reservationModel.setStartDate(DateUtils.formatDate(bookAStayFilter.getCheckInDate(), "EEE, dd MMM, yyyy"));
            reservationModel.setEndDate(DateUtils.formatDate(bookAStayFilter.getCheckOutDate(), "EEE, dd MMM, yyyy"));
            // The reservation takes its room type from the first selected room.
            reservationModel.setRoomType(presenter.selectedRoomList.get(0).getType());
            reservationModel.setProviderName("HotelBeds");
            reservationModel.setHotelImageUrl(content.getHotelImageUrl());
            final PaymentFragment paymentFragment = new PaymentFragment();

            Bundle paymentArguments = new Bundle();
            // Stored under the hotel code, the same id passed to the payment fragment as "HotelId"
            // and "hotelcode".
            hotelDb.db.putData(content.getHotelCode(), hotel);
            bookingsDb.storeBooking(bill.getBookingId(), reservationModel);
            paymentDb.storeBill(bill.getId(), bill);

            paymentArguments.putString("HotelId", content.getHotelCode());
            paymentArguments.putString("BookingId", bill.getBookingId());
            paymentArguments.putString("billId", bill.getId());
            paymentArguments.putString("hotelcode", content.getHotelCode());
            paymentArguments.putString("PaymentType", "HotelBeds");
            paymentArguments.putString("HotelBedsImageSerializableKey", content.getHotelImageUrl());
            paymentArguments.putString("LocalCurrencyKey", presenter.hotel.getPrioritizedCurrency());

            paymentFragment.setArguments(paymentArguments);
            if (getActivity() != null) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                backStackRecord.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right);
                // Added on top with a back-stack entry, so back or close returns to this screen;
                // commitAllowingStateLoss lets the commit go through even after the activity state
                // is saved.
                backStackRecord.add(R.id.frame_layout_with_navbar, paymentFragment);
                backStackRecord.addToBackStack(null);
                backStackRecord.commitAllowingStateLoss();
            }
            ((HotelbedsView) getActivity()).showNavBar(true);
            hideButtonLoading();
        } catch (Exception e) {
            e.printStackTrace();
            hideButtonLoading();
            showError(Utils.getString(getContext(), R.string.payment_failed));
        }
    }

    @Override
    public void showFacilities(BookAStayHotelContent content) {
        // A null content or an empty facilities list hides the whole section.
        if (content == null || Utils.isCollectionEmpty(content.getFacilities())) {
            binding.facilitiesLayout.setVisibility(View.GONE);
            return;
        }
        binding.facilitiesLayout.setVisibility(View.VISIBLE);
        binding.propertyFacilitiesComponent.setupFacilities(content.getFacilities());
        // The component previews the first four facilities
        PropertyFacilitiesComponent propertyFacilitiesComponent = binding.propertyFacilitiesComponent;
        // swapAdapter with true removes and recycles the views of the previous adapter.
        FacilityComponentAdapter facilityComponentAdapter = new FacilityComponentAdapter(propertyFacilitiesComponent.hotelFacilities.subList(0, 4), propertyFacilitiesComponent.getContext());
        ((RecyclerView) propertyFacilitiesComponent.binding.from).swapAdapter(facilityComponentAdapter, true);
    }

    @Override
    public void showRoomImages(PropertyImages propertyImages) {
        // Records the current pager page so the gallery opens on it, then stores the images under
        // "PROPERTY_IMAGES" for the gallery to read.
        propertyImages.setImageNumber(pageNr);
        hotelDb.db.putData("PROPERTY_IMAGES", propertyImages);
        Intent intent = new Intent(getActivity(), PropertyImagesActivity.class);
        // The pager is the shared element named "images"; the page the gallery returns comes back
        // through showRoomImages.
        showRoomImages.launch(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), binding.hotelImages, "images"));
    }

    // Tapping a rate selects it; tapping the selected one again goes back to the base rate.
    @Override
    public void onIncludeClicked(BaseRateInfo rate, int position) {
        // Flipping the flag before updateRate lets that method tell a fresh choice from a
        // deselect.
        rate.setSelected(!rate.isSelected());
        updateRate(rate);
    }

    // The room types for the tapped room open over this screen; the chosen type comes back as 505.
    @Override
    public void onRoomClicked(BookAStayHotel hotel, RoomType type, BookAStayFilter filter, BookAStayHotelContent content, int position, RoomImageContainer images) {
        logger.withMetricI(new ShowRoomsToBookMetric(this));
        // The hotel code, the room position and the room type name go to the room types screen.
        startActivityForResult(RoomTypesActivity.createIntent(getActivity(), hotel.getHotelCode(), position, type.getType()), 505);
    }

    @Override
    public void setPreviousFilter() {
        // The dialog is only built while the fragment is attached.
        if (!isAdded()) {
            return;
        }
        // Shows the room configuration error with one OK button and no listener, so closing it
        // takes no further action.
        ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(getActivity(), fontProvider);
        builder.image = Utils.getDrawable(getContext(), R.drawable.ic_circle_with_exclamation_mark);
        builder.title = Utils.getString(getContext(), R.string.bookAStay_roomConfiguration_error);
        builder.color = Utils.getColor(getContext(), R.color.golden_yellow);
        builder.confirmationText = Utils.getString(getContext(), R.string.common_ok);
        builder.show();
    }
}
