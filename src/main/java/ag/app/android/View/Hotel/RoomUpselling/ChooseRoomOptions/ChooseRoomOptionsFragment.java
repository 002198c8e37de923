/*
 * Shows three room cards for one booking (choose a room, upgrade it, or have one assigned) and
 * opens the matching full-screen flow when a card is tapped. onCreateView binds the layout, takes
 * its dependencies from the application component, attaches itself to the presenter and fills the
 * cards from the booking's cached upselling data. It then starts the upselling request. That
 * request's callback chains the upgrade-options request, whose callback calls setupOptions to
 * rebuild every card from the fresh results and to collapse or expand the header. The presenter
 * keeps the last loaded models, and collapse reads them to decide whether a map hint is shown.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Model.RoomUpselling.RoomUpsellingModel;
import ag.app.android.Model.RoomUpselling.RoomUpsellingRoomModel;
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;
import ag.app.android.R;
import ag.app.android.Utils.AnimUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.ChooseRoomComponent;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.Hotel.CheckIn.CheckInView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomCommons;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.AutomaticRoomDefaultActivity;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultActivity;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition.FragmentExpandable;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.UpgradeRoomDefaultActivity;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import javax.inject.Inject;

/**
 * This fragment shows the user a choice of three options:
 *  - User chooses their room
 *  - User upgrades their room
 *  - We choose a room of a specific type for you
 */
public class ChooseRoomOptionsFragment extends BaseFragment implements Loading, ChooseRoomOptionsView, FragmentExpandable {

    /**
     * Holds the header text and the three cards. It is set in onCreateView and read by every setup
     * method, so none of them may run before the view is created.
     */
    public FloorTextBinding binding;

    /**
     * Assigned by hand in onCreateView from the application component. It also keeps the last
     * loaded models that collapse checks.
     */
    @Inject
    public ChooseRoomOptionsPresenter presenter;

    @Inject
    public FontProvider fontProvider;

    /**
     * Source of the booking and of the cached options shown before any network reply arrives.
     */
    @Inject
    public BookingsDb bookingsDb;

    /**
     * Loaded from the database by the id argument and may be null. When it is null, no request is
     * made and no hotel color or image is applied.
     */
    public ReservationModel booking;


    public ChooseRoomOptionsFragment() {
    }

    /**
     * The argument keys written here are the ones read back by getBookingId and setupOptions.
     */
    public static ChooseRoomOptionsFragment newInstance(String bookingId, String hotelColor, String viewContext) {
        Bundle args = new Bundle();
        args.putString("BookingId", bookingId);
        args.putString("HotelColor", hotelColor);
        args.putString("ViewContextKey", viewContext);

        ChooseRoomOptionsFragment fragment = new ChooseRoomOptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gets the booking id from the arguments.
     */
    public final String getBookingId() {
        // Returns null when the fragment was made without arguments. The cached loads in
        // onCreateView then pass null, which hides the choose and upgrade cards.
        if (getArguments() != null) {
            return getArguments().getString("BookingId");
        } else {
            return null;
        }
    }

    /**
     * Forwards the journey type to the hosting activity. If the host is not a CheckInView or is
     * missing, the cast or call throws and the exception is only printed.
     */
    @Override
    public void updateJourney(String journeyType) {
        try {
            ((CheckInView) getActivity()).updateJourneyType(journeyType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the header first, then tells the host activity the step is done. A detached fragment
     * has no activity, so that call is skipped.
     */
    @Override
    public void chooseRoomCompleted() {
        ((TextView) binding.floorNumber).setVisibility(View.GONE);
        CheckInView checkInView = (CheckInView) getActivity();

        if (checkInView != null) {
            checkInView.stepCompleted();
        }
    }

    /**
     * Create the view of this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.choose_room_options_fragment, container, false);

        // Bind the views and inject components
        TextView header = ViewBindings.findChildViewById(root, R.id.choose_room_fragment_header);
        ChooseRoomComponent chooseYourRoom = ViewBindings.findChildViewById(root, R.id.choose_your_room);
        ChooseRoomComponent upgradeYourRoom = ViewBindings.findChildViewById(root, R.id.upgrade_your_room);
        ChooseRoomComponent weChooseRoom = ViewBindings.findChildViewById(root, R.id.we_choose_room);

        // Reports only the first missing child, checked in the order header, choose card, upgrade
        // card, automatic card, by its resource name in a NullPointerException.
        int missingId = 0;
        if (header == null) {
            missingId = R.id.choose_room_fragment_header;
        } else if (chooseYourRoom == null) {
            missingId = R.id.choose_your_room;
        } else if (upgradeYourRoom == null) {
            missingId = R.id.upgrade_your_room;
        } else if (weChooseRoom == null) {
            missingId = R.id.we_choose_room;
        }
        if (missingId != 0) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The binding exposes the cards under its own field names. By how they are used below,
        // rootView is the choose-your-room card, floorLayout the upgrade card, roomAmount the
        // automatic card and floorNumber the header text.
        binding = new FloorTextBinding((LinearLayout) root, header, chooseYourRoom, upgradeYourRoom, weChooseRoom);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                .getApplication()).component;
        bookingsDb = component.bookingsDbProvider.get();
        presenter = component.chooseRoomOptionsPresenter();
        fontProvider = component.fontProvider.get();

        // Attach this view to the presenter
        presenter.attachView(this);

        // Load or set the relevant info.
        booking = bookingsDb.getBooking(getBookingId());

        //Set the title text
        fontProvider.setFont((View) (TextView) binding.floorNumber, "Poppins-Bold");

        // The fragment sets it's own main color
        try {
            // A null or blank hotel color leaves the cards as they are. Any exception from setting
            // the color is printed, and the remaining cards are not colored.
            if (booking != null) {
                if (!Utils.isBlank(booking.getHotelColor())) {
                    String mainColor = booking.getHotelColor();
                    ((ChooseRoomComponent) binding.rootView).setColor(mainColor);
                    ((ChooseRoomComponent) binding.roomAmount).setColor(mainColor);
                    ((ChooseRoomComponent) binding.floorLayout).setColor(mainColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Show loading while we load the config and then the data
        showLoading();

        // load data from the database
        setupChooseRoom((getArguments() != null && getBookingId() != null) ? bookingsDb.getUpsellingModel(getBookingId()) : null);
        // Both cached loads run before any network reply. setupChooseRoom has already filled the
        // automatic card from the cached model by this point.
        setupUpgradeRoom((getArguments() != null && getBookingId() != null) ? bookingsDb.getUpsellingUpgrade(getBookingId()) : null);
        // Resets the automatic card to its generic title and subtitle, replacing any specific room
        // that setupChooseRoom just showed, until setupOptions runs.
        setupWeChooseRoom(null);

        //call the endpoint
        if (booking != null) {
            String bookingId = booking.getId();
            // Same request as presenter.getRoomUpsellingOptions. The presenter was attached above,
            // so its callbacks pass their isViewAttached checks while the fragment lives.
            presenter.hotelApi.getRoomUpselling(bookingId).enqueue(new RoomUpsellingCallback(presenter, bookingId));
        }

        return binding.getRoot_2();
    }

    /**
     * Unbinds the presenter from the view.
     */
    @Override
    public void onDestroy() {
        // Detaching first makes any reply that arrives later return early instead of touching
        // destroyed views.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Sets up the first standard option (Choose your room);
     * We only want to show this option when it's possible to select the room yourself;
     * If the hotel doesn't support the choose room yourself option we won't show the button at all.
     */
    public void setupChooseRoom(RoomUpsellingModel model) {
        // Re-enables the automatic card that showLoading disabled. This happens on every call,
        // including calls with cached or null data.
        hideLoading();

        // The card is shown when any of the four room lists is non-empty; a null model, null
        // options or all lists empty hides it. With an assigned room description the text reads
        // like 3, the description, then available. Without one it is the plural rooms string for 3
        // followed by the available string, all lowercased.
        if ((model != null && model.getRoomOptions() != null) &&
                (!Utils.isCollectionEmpty(model.getRoomOptions().getAvailableLaterRooms()) ||
                !Utils.isCollectionEmpty(model.getRoomOptions().getAvailableNowRooms()) ||
                !Utils.isCollectionEmpty(model.getRoomOptions().getAvailableRooms()) ||
                !Utils.isCollectionEmpty(model.getRoomOptions().getAvailableSoonRooms()))) {

            // It's possible to choose your own room
            ((ChooseRoomComponent) binding.rootView).setVisibility(View.VISIBLE);

            ((ChooseRoomComponent) binding.rootView).setHeaderText(Utils.getString(getContext(), R.string.roomUpselling_chooseYourself_title));

            // Get the room's title
            if (model.getAssignAvailableRoom() != null && model.getAssignAvailableRoom().getDescription() != null) {
                ((ChooseRoomComponent) binding.rootView).setRoomsAvailableText(String.format("%s %s %s",
                        model.getRoomOptions().getNumberOfAvailableRooms(),
                        model.getAssignAvailableRoom().getDescription(),
                        Utils.getString(getContext(), R.string.common_available).toLowerCase()));
            } else {
                ((ChooseRoomComponent) binding.rootView).setRoomsAvailableText(String.format("%s %s",
                        Utils.getQuantityString(getContext(), R.plurals.rooms, model.getRoomOptions().getNumberOfAvailableRooms()),
                        Utils.getString(getContext(), R.string.common_available)).toLowerCase());
            }

            // Eventually set the image
            ((ChooseRoomComponent) binding.rootView).setImage(model.getRoomOptions().getImage());

            // Set the features
            try {
                ((ChooseRoomComponent) binding.rootView).setFeatureOneText(model.getRoomOptions().getTopRoomFeatures().get(0).getDescription(),
                        model.getRoomOptions().getTopRoomFeatures().get(0).getNumberOfRooms(),
                        model.getRoomOptions().getTopRoomFeatures().get(0).getImageUrl());
                ((ChooseRoomComponent) binding.rootView).setFeatureTwoText(model.getRoomOptions().getTopRoomFeatures().get(1).getDescription(),
                        model.getRoomOptions().getTopRoomFeatures().get(1).getNumberOfRooms(),
                        model.getRoomOptions().getTopRoomFeatures().get(1).getImageUrl());
            } catch (Exception e) {
                // Reached when fewer than two top features exist or the list is missing. A first
                // feature set before the failure stays on the card.
                e.printStackTrace();
            }

            // Set the price
            ((ChooseRoomComponent) binding.rootView).setPricePrefix("+");
            // Only the part before the first dot is shown. A minimum of 49.90 therefore shows as
            // the currency and 49, after a plus prefix.
            String[] amountPerMonth = model.getRoomOptions().getMinimumAmount().split("\\.");
            ((ChooseRoomComponent) binding.rootView).setColoredPriceText(model.getRoomOptions().getCurrency() + " " + amountPerMonth[0]);

            ((ChooseRoomComponent) binding.rootView).getLayout().setOnClickListener(v -> {
                // The journey is updated before the flow starts. The extras tell the next activity
                // which booking and which flow to use.
                updateJourney("SelectRoom");
                Intent intent = new Intent(getContext(), ChooseRoomDefaultActivity.class);
                intent.putExtra("BookingId", booking.getId());
                intent.putExtra("HotelColor", booking.getHotelColor());
                intent.putExtra("ViewContextKey", "FullScreen");
                intent.putExtra(ChooseRoomCommons.KEY_FLOW_TYPE, ChooseRoomCommons.FlowType.ChooseRoomSelectRoom.toString());
                startActivity(intent);
                // Applied after startActivity so the new screen slides in from the right while
                // this one stays in place.
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.not_move);
            });
        } else {
            ((ChooseRoomComponent) binding.rootView).setVisibility(View.GONE);
        }
        // Keeps the automatic card in step with the same model, whether the choose card was shown
        // or hidden.
        setupWeChooseRoom(model);
    }

    /**
     * Sets up the second standard option (Upgrade your room);
     */
    public void setupUpgradeRoom(UpgradeRoomOptions options) {
        // With null options or a zero count, the card is hidden.
        if (options != null && options.getAvailableRoomCount() != 0) {
            // It's possible to upgrade your room
            ((ChooseRoomComponent) binding.floorLayout).setVisibility(View.VISIBLE);

            ((ChooseRoomComponent) binding.floorLayout).setHeaderText(Utils.getString(getContext(), R.string.roomUpselling_upgradeRoom));
            ((ChooseRoomComponent) binding.floorLayout).setRoomsAvailableText(String.format("%s %s",
                    Utils.getQuantityString(getContext(), R.plurals.rooms, options.getAvailableRoomCount()),
                    Utils.getString(getContext(), R.string.common_available)).toLowerCase());

            ((ChooseRoomComponent) binding.floorLayout).setImage(options.getRoomOptions().get(0).getImage());

            // A failed lookup or a missing feature is caught here, so the price and the click
            // handler below are still set.
            try {
                RoomFeature topRoomFeatureOne = options.findTopRoomFeature(0);
                ((ChooseRoomComponent) binding.floorLayout).setFeatureOneText(topRoomFeatureOne.getDescription(),
                        topRoomFeatureOne.getNumberOfRooms(),
                        topRoomFeatureOne.getImageUrl());
                RoomFeature topRoomFeatureTwo = options.findTopRoomFeature(1);
                ((ChooseRoomComponent) binding.floorLayout).setFeatureTwoText(topRoomFeatureTwo.getDescription(),
                        topRoomFeatureTwo.getNumberOfRooms(),
                        topRoomFeatureTwo.getImageUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Find the lowest minimum amount among the upgrade rooms
            String amountPerMonth = String.valueOf(Integer.MAX_VALUE);
            // Starts at Integer.MAX_VALUE so the first room always replaces it. The currency
            // follows whichever room wins.
            String currency = "";
            for (RoomUpsellingRoomModel model : options.getRoomOptions()) {
                String[] minAmountForRoom =  model.getMinimumAmount().split("\\.");
                // Compares whole units only. For 30.00 and 25.99 the result is 25 with the second
                // room's currency. On a tie the earlier room is kept.
                if (Integer.parseInt(amountPerMonth) > Integer.parseInt(minAmountForRoom[0])) {
                    amountPerMonth = minAmountForRoom[0];
                    currency = model.getCurrency();
                }
            }

            ((ChooseRoomComponent) binding.floorLayout).setPricePrefix(Utils.getString(getContext(), R.string.chooseRoom_price_from));
            String[] displayPrice = amountPerMonth.split("\\.");

            ((ChooseRoomComponent) binding.floorLayout).setColoredPriceText(currency + " " + displayPrice[0]);

            ((ChooseRoomComponent) binding.floorLayout).getLayout().setOnClickListener(v -> {
                // Uses the same extras as the choose flow but opens the upgrade activity with the
                // upgrade flow type. No journey update is sent here.
                Intent intent = new Intent(getContext(), UpgradeRoomDefaultActivity.class);
                intent.putExtra("BookingId", booking.getId());
                intent.putExtra("HotelColor", booking.getHotelColor());
                intent.putExtra("ViewContextKey", "FullScreen");
                intent.putExtra(ChooseRoomCommons.KEY_FLOW_TYPE, ChooseRoomCommons.FlowType.ChooseRoomUpgradeRoom.toString());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.not_move);
            });
        } else {
            ((ChooseRoomComponent) binding.floorLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the the third standard option (We choose your room for you)
     * There is always something to automatically assign
     */
    public final void setupWeChooseRoom(RoomUpsellingModel model) {
        // Without a booking the card keeps whatever image it already had.
        if (booking != null) {
            ((ChooseRoomComponent) binding.roomAmount).setImage(booking.getHotelImageUrl());
        }

        ((ChooseRoomComponent) binding.roomAmount).setPricePrefix(Utils.getString(getContext(), R.string.roomUpselling_noExtraCharge));

        // The specific-room wording is used only when the model names an assigned room number.
        // Otherwise the generic title and subtitle are shown.
        if (model != null && model.getAssignAvailableRoom() != null && model.getAssignAvailableRoom().getNumber() != null) {
            AvailableRoomModel availableRoom = model.getAssignAvailableRoom();
            String room = Utils.getString(getContext(), R.string.common_roomWithNumber, availableRoom.getNumber());
            String fullSentence = Utils.getString(getContext(), R.string.roomUpselling_automaticAssign_specificRoomTitle, room);

            SpannableString text = new SpannableString(fullSentence);

            // Falls back to the app's primary color when the hotel color is null or cannot be
            // parsed.
            int color = Utils.getColor(getContext(), R.color.colorPrimary);
            try {
                if (booking.getHotelColor() != null) {
                    color = Color.parseColor(booking.getHotelColor());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Colors the first occurrence of the room text within the sentence. If the
                // localized sentence does not contain it, indexOf gives -1, setSpan throws and the
                // sentence stays uncolored.
                text.setSpan(new ForegroundColorSpan(color), fullSentence.indexOf(room), fullSentence.indexOf(room) + room.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ((ChooseRoomComponent) binding.roomAmount).setHeaderText(text);
            ((ChooseRoomComponent) binding.roomAmount).setRoomsAvailableText(Utils.getString(getContext(), R.string.roomUpselling_automaticAssign_specificRoomSubtitle));

            // Change the font...
            ChooseRoomComponent roomAmount = (ChooseRoomComponent) binding.roomAmount;
            // Makes the subtitle bold in this variant. The generic branch does not reset the font.
            roomAmount.fontProvider.setFont((TextView) roomAmount.binding.roomsAvailable, "Poppins-Bold");
        } else {
            ((ChooseRoomComponent) binding.roomAmount).setHeaderText(Utils.getString(getContext(), R.string.roomUpselling_automaticAssign_title));
            ((ChooseRoomComponent) binding.roomAmount).setRoomsAvailableText(Utils.getString(getContext(), R.string.roomUpselling_automaticAssign_subtitle));
        }

        ((ChooseRoomComponent) binding.roomAmount).getLayout().setOnClickListener(v -> {
            // Opens the automatic assignment flow with the same booking extras as the other cards.
            Intent intent = new Intent(getContext(), AutomaticRoomDefaultActivity.class);
            intent.putExtra("BookingId", booking.getId());
            intent.putExtra("HotelColor", booking.getHotelColor());
            intent.putExtra("ViewContextKey", "FullScreen");
            intent.putExtra(ChooseRoomCommons.KEY_FLOW_TYPE, ChooseRoomCommons.FlowType.ChooseRoomAutomaticRoom.toString());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.not_move);
        });
    }

    /**
     * Called by RoomUpgradeOptionsCallback with the presenter's latest models, either of which may
     * be null. The upgrade card is built first, then the choose card, which also rebuilds the
     * automatic card.
     */
    @Override
    public void setupOptions(RoomUpsellingModel roomUpselling, UpgradeRoomOptions upgradeRoom) {
        setupUpgradeRoom(upgradeRoom);
        setupChooseRoom(roomUpselling);

        // Falls back to FullScreen only when there are no arguments. A missing key gives null,
        // which skips the collapse or expand step.
        String viewContext;
        if (getArguments() != null) {
            viewContext = getArguments().getString("ViewContextKey");
        } else {
            viewContext = "FullScreen";
        }

        if (!Utils.isBlank(viewContext)) {
            try {
                // Chooses by enum position: the first constant collapses, the second expands and
                // any other leaves the header as it is. A name that is not a constant throws
                // IllegalArgumentException, which is only printed.
                int ordinal = ChooseRoomCommons.ViewContexts.valueOf(viewContext).ordinal();
                if (ordinal == 0) {
                    collapse();
                } else if (ordinal == 1) {
                    expand();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the automatic card is disabled while loading. The other two cards remain clickable.
     */
    @Override
    public void showLoading() {
        ((ChooseRoomComponent) binding.roomAmount).getLayout().setEnabled(false);
    }

    /**
     * Ends the loading state.
     */
    @Override
    public void hideLoading() {
        ((ChooseRoomComponent) binding.roomAmount).getLayout().setEnabled(true);
    }

    /**
     * Shows an error with the given message.
     */
    @Override
    public void showError(final String message) {
        // Re-enables the automatic card so an error does not leave it disabled.
        hideLoading();
        super.showError(message);
    }

    /**
     * Shows the map hint when either option is possible by the presenter's count checks and its
     * QuadaRix setting is enabled; otherwise the header fades out. Before any reply arrives the
     * presenter holds no models, so the header is hidden.
     */
    @Override
    public void collapse() {
        boolean mapAvailable = false;
        if ((presenter.isChooseRoomPossible() && presenter.roomUpsellingModel.getQuadaRix() != null && presenter.roomUpsellingModel.getQuadaRix().isEnabled())
                || (presenter.isUpgradeRoomPossible() && presenter.upgradeRoomOptions.getQuadaRix() != null && presenter.upgradeRoomOptions.getQuadaRix().isEnabled())) {
            mapAvailable = true;
        }

        if (mapAvailable) {
            ((TextView) binding.floorNumber).setText(Utils.getString(getContext(), R.string.chooseRoom_browseTheMap));
        } else {
            AnimUtils.animateVisibility((TextView) binding.floorNumber, View.GONE, getContext());
        }
    }

    /**
     * Sets the choose-or-upgrade text before animating the header back in.
     */
    @Override
    public void expand() {
        ((TextView) binding.floorNumber).setText(Utils.getString(getContext(), R.string.checkin_chooseorupgradeyourroom));
        AnimUtils.animateVisibility((TextView) binding.floorNumber, View.VISIBLE, getContext());
    }
}
