/*
 * Shows one bookable room. onCreateView reads the hotel, room and room images from bookAStayDb
 * using keys from the fragment arguments, and reads the current user's selected filter from
 * preferences. It hands these to the presenter, then calls back into its own view methods to fill
 * the header, stay dates, price, breakfast and cancellation labels, rooms-left bubble and image
 * pager. If the room has no minimum rate, it shows an error dialog instead. The presenter is
 * attached in onCreateView and detached in onDestroy. pageNr is shared by the image pager and the
 * full-screen image screen.
 */
package ag.app.android.View.HotelBeds.BookingFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.BookAStay.RoomImageContainer;
import ag.app.android.Model.Hotel.PropertyImages;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.BookAStay.BookAStay.PropertyImagesActivity;
import ag.app.android.View.Components.Hotelbeds.Stepper;
import ag.app.android.View.Hotel.Dashboard.Info.InfoImageViewPagerAdapter;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Map.ClickActionListener;
import ag.app.android.aeroguest.databinding.BookAStayRoomFragmentBinding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BookAStayRoomFragment extends BaseFragment implements BookAStayRoomView, Stepper.StepperListener {

    public IBookAStayRoomFragment listener;
    public BookAStayRoomFragmentBinding binding;

    @Inject
    public Preferences preferences;

    @Inject
    public Context context;

    @Inject
    public FontProvider fontProvider;

    @Inject
    public BookAStayRoomPresenter presenter;

    @Inject
    public BookAStayDb bookAStayDb;

    @Inject
    public HotelDb hotelDb;

    /**
     * Loaded in onCreateView from preferences for the current user; onCreateView also passes it to
     * the presenter and uses its room filter count to set the stepper.
     */
    public BookAStayFilter bookAStayFilter;

    public RoomDetailListAdapter roomDetailsAdapter;
    /**
     * Index of the image page last reported by the pager. initImages starts the pager on it, and
     * showRoomImages opens the full-screen images on it.
     */
    public int pageNr;
    public InfoImageViewPagerAdapter pagerAdapter;

    /**
     * Set to true by initView when the available list contains "FreeCancellation". Nothing in this
     * class resets it, so once set it stays true for later initView calls on the same instance.
     */
    public boolean fc = false;
    /**
     * Launcher used by showRoomImages. Its result callback, registered in onCreateView, does
     * nothing with the result.
     */
    public ActivityResultLauncher<Intent> showRoomImages;

    public interface IBookAStayRoomFragment {

    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    public BookAStayRoomFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = BookAStayRoomFragmentBinding.inflate(inflater, container, false);

        ((AeroGuestApplication) getActivity().getApplication()).component.inject(this);

        final BookAStayHotel hotel = bookAStayDb.getHotel(getArguments().getString("hotel"));
        // The returned content is not kept; only the call on bookAStayDb is made.
        bookAStayDb.getHotelContent(getArguments().getString("content"));

        String roomKey = getArguments().getString("room");
        Room room = null;
        try {
            // Stored entries are keyed by the prefix "room" plus the argument key. When the key or
            // entry is missing, or reading throws, room stays null and is replaced by an empty
            // Room further down.
            room = (Room) bookAStayDb.db.getData("room" + roomKey, Room.class);
        } catch (Exception e) {
            // an unreadable entry leaves the room empty
        }

        String roomImagesKey = getArguments().getString("roomImages");
        RoomImageContainer loadedImages = null;
        try {
            loadedImages = (RoomImageContainer) bookAStayDb.db.getData("roomImages" + roomImagesKey, RoomImageContainer.class);
        } catch (Exception e) {
            // an unreadable entry leaves the images empty
        }
        // Copied into a final local so the image click lambda below can capture it.
        final RoomImageContainer roomImageContainer = loadedImages;

        bookAStayFilter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());

        fontProvider.setFont(binding.fragmentContent, "Poppins-Regular");
        fontProvider.setFont(binding.bookingButtonBotText, "Poppins-Regular");
        fontProvider.setFont((View) binding.roomDetailsHeader, "Poppins-Bold");
        fontProvider.setFont((View) binding.roomAvailable, "Poppins-Bold");
        fontProvider.setFont((View) binding.roomIncluded, "Poppins-Bold");
        fontProvider.setFont((View) binding.bookingButtonTopText, "Poppins-Bold");
        fontProvider.setFont((View) binding.bookAStayRoomBreakfastAvailable, "Poppins-Bold");
        fontProvider.setFont((View) binding.bookAStayRoomBreakfastIncluded, "Poppins-Bold");
        fontProvider.setFont((View) binding.bookAStayRoomRateCancellation, "Poppins-Bold");
        fontProvider.setFont((View) binding.roomCancellationPoliciesText, "Poppins-Bold");
        fontProvider.setFont((View) binding.chooseRoomPrice, "Poppins-Bold");
        binding.navBar.setOnCloseButtonClickedListener(view -> getActivity().finish());

        binding.roomCountStepper.listener = this;
        // The stepper starts at the number of room filters in the saved filter. For example, a
        // filter holding two rooms shows 2.
        binding.roomCountStepper.setValue(bookAStayFilter.getRoomFilterList().size());
        binding.roomCountStepper.getValue();
        presenter.attachView(this);
        presenter.hotel = hotel;
        presenter.room = room;
        presenter.bookAStayFilter = bookAStayFilter;

        if (presenter.isViewAttached()) {
            // Guarantees a non-null room for the rate check and the breakfast loop that follow.
            if (presenter.room == null) {
                presenter.room = new Room();
            }
            if (presenter.room.getMinRate() != 0) {
                // A missing hotel or filter is replaced by an empty instance, so initView always
                // receives non-null arguments.
                presenter.getView().initView(presenter.hotel == null ? new BookAStayHotel() : presenter.hotel,
                        presenter.room,
                        presenter.bookAStayFilter == null ? new BookAStayFilter() : presenter.bookAStayFilter);
                if (roomImageContainer != null) {
                    // Images are only set up for a room that has a rate; otherwise the pager is
                    // left as inflated.
                    presenter.getView().initImages(roomImageContainer.getRoomImages());
                }
            } else if (presenter.isViewAttached()) {
                presenter.getView().rateNotAvailable(null);
            }

            // The loop stops at the first breakfast include, so any breakfast entry decides the
            // final breakfast state, after initView's own any-match check. An empty list
            // leaves initView's result in place, and so does the fallback room, which has no rate.
            if (presenter.room.getBaseRateInformation() != null) {
                for (String include : presenter.room.getBaseRateInformation().getIncludes()) {
                    boolean breakfast = include.equals("BB") || include.equals("HB") || include.equals("FB") || include.equals("CB") || include.equals("DB");
                    presenter.getView().showBreakfast(breakfast);
                    if (breakfast) {
                        break;
                    }
                }
            }
        }

        // Hides the policy, booking condition and facility sections every time the view is
        // created, whatever initView showed.
        binding.roomCancellationPoliciesText.setVisibility(View.GONE);
        binding.bookingConditionsLayout.setVisibility(View.GONE);
        binding.roomBookingConditionsText.setVisibility(View.GONE);
        binding.roomBookingConditionsLoader.setVisibility(View.GONE);
        binding.roomCancellationPolicies.setVisibility(View.GONE);
        binding.roomFacilitiesPoliciesLayout.setVisibility(View.GONE);

        binding.hotelBookRoomButton.setOnClickListener(view -> {
            // The button swaps its texts for a loader before the click is delegated. showError
            // calls hideLoading, which restores the texts.
            showLoading();
            new ClickActionListener(this).onClick(view);
        });

        binding.hotelImages.setOnClickListener(view -> {
            // Opens the full-screen view only when at least one image exists. A null container or
            // an empty or null list makes the tap do nothing.
            if (roomImageContainer != null && (roomImageContainer.getRoomImages() != null && roomImageContainer.getRoomImages().size() != 0)) {
                showRoomImages(roomImageContainer.toPropertyImages());
            }

        });

        showRoomImages = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {

        });

        // The root view of the binding is returned, so every view above belongs to this binding.
        return binding.rootView;
    }

    /**
     * The INVISIBLE branch keeps the space of the "available" label so the "included" label does
     * not shift. The hide branch removes the "included" label entirely with GONE.
     */
    @Override
    public void showBreakfast(boolean show) {
        if (show) {
            binding.bookAStayRoomBreakfastIncluded.setVisibility(View.VISIBLE);
            binding.bookAStayRoomBreakfastAvailable.setVisibility(View.INVISIBLE);
        } else {
            binding.bookAStayRoomBreakfastIncluded.setVisibility(View.GONE);
            binding.bookAStayRoomBreakfastAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initImages(List<String> images) {
        // On an empty image list the whole image layout is hidden, and no adapter or page listener
        // is installed.
        if (!Utils.isCollectionEmpty(images)) {
            pagerAdapter = new InfoImageViewPagerAdapter(images, ((BaseActivity) getActivity()));

            binding.hotelImages.setAdapter(pagerAdapter);
            // Restores the last known page. On first creation pageNr is 0.
            binding.hotelImages.setCurrentItem(pageNr);

            // Shows the total and the current position. For five images on page index 2, the
            // indicators read " / 5 " and " 3".
            binding.viewPagerSizeIndicator.setText(String.format(" / %s ", pagerAdapter.getCount()));
            binding.viewPagerCountIndicator.setText(String.format(" %s", pageNr + 1));

            binding.hotelImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // The indicator and pageNr follow the position reported while scrolling, which
                    // is updated on every scroll step rather than only when a page settles.
                    binding.viewPagerCountIndicator.setText(String.format(" %s", i + 1));
                    pageNr = i;
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            binding.imageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRoomImages(PropertyImages propertyImages) {
        // The image index comes from pageNr, so the full-screen view opens on the page the pager
        // last reported.
        propertyImages.setImageNumber(pageNr);
        // The images are stored in hotelDb under "PROPERTY_IMAGES"; the intent built below carries
        // no extras.
        hotelDb.db.putData("PROPERTY_IMAGES", propertyImages);

        Intent intent = new Intent(getActivity(), PropertyImagesActivity.class);
        // Animates hotelImages as the shared element named "images" into the new screen.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                getActivity(),
                binding.hotelImages,
                "images"
        );

        showRoomImages.launch(intent, options);
    }

    @Override
    public void initView(BookAStayHotel hotel, Room room, BookAStayFilter bookAStayFilter) {

        if (room.getName() != null) {
            binding.roomDetailsHeader.setText(room.getName().toUpperCase());
        }

        binding.roomDetailsRoomNumber.setVisibility(View.GONE);

        // Both dates use the pattern "EEE, dd MMM, yyyy"; the two time arguments are passed as
        // null.
        binding.roomCheckInOutLayout.setupBooking(DateUtils.formatDate(bookAStayFilter.getCheckInDate(), "EEE, dd MMM, yyyy"), null,
                DateUtils.formatDate(bookAStayFilter.getCheckOutDate(), "EEE, dd MMM, yyyy"), null);

        binding.bookingButtonTopText.setText(Utils.getString(getContext(), R.string.bookAStay_chooseRoomType));

        if (room.getName() != null) {
            binding.bookingButtonBotText.setText(room.getName());
        }

        // The check reads the base rate's converted minimum, while the displayed value is the
        // room's converted minimum.
        if (room.getBaseRateInformation().getConvertedMinRate() > 0) {
            double minRate = room.getConvertedMinRate();
            // The price is rounded up to a whole number and printed without decimals. For example,
            // currency "EUR" and a rate of 120.2 give "EUR 121".
            binding.chooseRoomPrice.setText(String.format("%s %.0f", hotel.getPrioritizedCurrency(), Math.ceil(minRate)));
        } else {
            // A base rate of zero or below shows the common error string in place of a price.
            binding.chooseRoomPrice.setText(Utils.getString(getContext(), R.string.common_error));
        }

        ArrayList<String> availableList = new ArrayList<>();

        // Each entry overwrites the visibility until a breakfast entry is found, which stops the
        // loop. An empty list leaves the layout default.
        for (String include : room.getRateAvailableList()) {
            if (include.equals("BB") || include.equals("HB") || include.equals("FB") || include.equals("CB") || include.equals("DB")) {
                binding.bookAStayRoomBreakfastAvailable.setVisibility(View.VISIBLE);
                break;
            } else {
                binding.bookAStayRoomBreakfastAvailable.setVisibility(View.GONE);
            }
        }

        for (String include : room.getRateAvailableList()) {
            if (include.equals("FreeCancellation")) {
                fc = true;
                break;
            }
        }

        // Free cancellation on the base rate shows the rate label. Otherwise a "FreeCancellation"
        // entry in the available list shows the "available" label. Otherwise both labels are
        // hidden.
        if (room.getBaseRateInformation().isFreeCancellation()) {
            binding.bookAStayRoomRateCancellation.setVisibility(View.VISIBLE);
            binding.bookAStayRoomCancellationAvailable.setVisibility(View.GONE);
        } else if (fc) {
            binding.bookAStayRoomRateCancellation.setVisibility(View.GONE);
            binding.bookAStayRoomCancellationAvailable.setVisibility(View.VISIBLE);
        } else {
            binding.bookAStayRoomRateCancellation.setVisibility(View.GONE);
            binding.bookAStayRoomCancellationAvailable.setVisibility(View.GONE);
        }

        boolean includesBreakfast = false;

        // Only the base rate's includes decide whether breakfast counts as included. The first
        // match of BB, HB, FB, CB or DB ends the search.
        for (String include : room.getBaseRateInformation().getIncludes()) {
            if (include.equals("BB") || include.equals("HB") || include.equals("FB") || include.equals("CB") || include.equals("DB")) {
                includesBreakfast = true;
                break;
            }
        }

        // showBreakfast sets the breakfast-available label to INVISIBLE or VISIBLE, which replaces
        // the visibility chosen by the available-list loop above.
        showBreakfast(includesBreakfast);

        // The adapter receives availableList, which nothing in this method adds to, so the list
        // starts with no rows.
        roomDetailsAdapter = new RoomDetailListAdapter(availableList, fontProvider, context);

        binding.roomDetailList.setLayoutManager(new LinearLayoutManager(context));
        binding.roomDetailList.setAdapter(roomDetailsAdapter);

        // Exactly one room gets its own string. Any count of three or less, including 0, uses the
        // formatted string with the count; for example, 2 gives the "only rooms left" text with 2.
        // Counts above three hide the bubble.
        if (room.getRoomsLeft() == 1) {
            binding.bubbleText.setText(Utils.getString(getContext(), R.string.bookAStay_onlyOneRoomLeft));
        } else if (room.getRoomsLeft() <= 3) {
            binding.bubbleText.setText(Utils.getString(getContext(), R.string.bookAStay_onlyRoomsLeft, room.getRoomsLeft()));
        } else {
            binding.bubbleText.setVisibility(View.GONE);
        }

        // The availability row and its divider are hidden only when both "available" labels are
        // GONE at this point.
        if (binding.bookAStayRoomCancellationAvailable.getVisibility() == View.GONE && binding.bookAStayRoomBreakfastAvailable.getVisibility() == View.GONE) {
            binding.roomAvailabilityLayout.setVisibility(View.GONE);
            binding.availableDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void rateNotAvailable(String message) {
        Context activity = getActivity();
        String title = getString(R.string.common_error);
        String info = getString(R.string.hotelUniverse_reservationFailedInfo);
        String buttonText = getString(R.string.hotelUniverse_continueReservation);
        View.OnClickListener onContinue = view -> {
            ((BaseActivity) getActivity()).onBackPressed();
        };

        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the dialog, so leaving it goes through its button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.hotelbeds_booking_completed_dialog);

        // the dialog covers 82% of the screen in both directions
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.82);
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.82);
        // For a screen 1080 by 2340 pixels, the dialog is 885 by 1918, because each product is
        // truncated to an int.
        dialog.getWindow().setLayout(width, height);

        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        TextView infoView = (TextView) dialog.findViewById(R.id.info_text);
        TextView buttonTextView = (TextView) dialog.findViewById(R.id.button_text);
        CardView okButton = (CardView) dialog.findViewById(R.id.ok_button);
        titleView.setText(title);
        infoView.setText(info);
        buttonTextView.setText(buttonText);
        okButton.setOnClickListener(view -> {
            // Runs the activity's back action first, then dismisses the dialog.
            onContinue.onClick(view);
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void showError(String message) {
        // Restores the booking button texts before the base class shows the error.
        hideLoading();
        super.showError(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 431 and non-null data is handled; any other
        // result is passed to the superclass only.
        if(resultCode == Activity.RESULT_OK && requestCode == 431) {
            if (data != null) {
                // The booking id and dialog type are copied from the returned data into an intent
                // targeting HotelUniverseActivity. That intent becomes the host activity's result
                // before it finishes.
                Intent intent = new Intent(getActivity(), HotelUniverseActivity.class);
                intent.putExtra("bookingId", data.getStringExtra("bookingId"));
                intent.putExtra("hotelUniverseDialogType", data.getStringExtra("hotelUniverseDialogType"));
                getActivity().setResult(Activity.RESULT_OK, intent);

                getActivity().finish();
            }
        }
    }

    @Override
    public void showLoading() {
        binding.bookingButtonTopText.setVisibility(View.INVISIBLE);
        binding.bookingButtonBotText.setVisibility(View.INVISIBLE);
        binding.bookingButtonLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.bookingButtonTopText.setVisibility(View.VISIBLE);
        binding.bookingButtonBotText.setVisibility(View.VISIBLE);
        binding.bookingButtonLoader.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches after the base class has run its own destroy logic; the presenter was attached
        // in onCreateView.
        presenter.detachView();
    }
}
