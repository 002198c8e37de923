/*
 * Builds the check-in onboarding screen. It binds views by hand and takes dependencies from the
 * application component. Using the arguments, it loads the booking, room type and program and
 * builds a local list of up to three check-in steps, paged by OnBoardingViewPagerAdapter. A
 * filtered copy of that list sets the number of visible steps. That count decides the page
 * indicator, the offscreen limit and the start button's colours, which use the hotel colour and
 * swap on the last page. All of this setup runs only for a booking whose check-in flow is
 * non-empty.
 */
package ag.app.android.View.MenuCard.OnBoarding;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.MenuCardDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.HotelRoomType;
import ag.app.android.Model.BookAStay.Program;
import ag.app.android.Model.Hotel.Booking.CheckInFlow;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.Hotel.CheckIn.CheckInPresenter;
import ag.app.android.View.Locker.ScreenClickListener;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.BetterViewPager;
import androidx.viewpager.widget.ViewPager;

import com.shuhart.bubblepagerindicator.BubblePageIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class OnBoardingFragment extends BaseFragment implements Loading {
    public FloorTextBinding binding;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public HotelDb hotelDb;
    public ReservationModel booking;
    public HotelRoomType hotelRoomTypes;
    public Program hotelProgram;
    @Inject
    public AGLogger logger;
    /**
     * Loading state is shown inside the start button.
     */
    @Override
    public void showLoading() {
        ((AgButton) binding.floorLayout).showLoading();
    }

    @Override
    public void hideLoading() {
        ((AgButton) binding.floorLayout).hideLoading();
        ((AgButton) binding.floorLayout).setButtonText(Utils.getString(getContext(), R.string.checkin_startCheckin));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.on_boarding_fragment, container, false);
        // Bind the views, failing on the first one that is missing
        int missingId = R.id.got_it_button;
        // The views are looked up in order, and missingId tracks the last ID tried; for example, a
        // missing view pager leaves missingId at onboarding_view_pager and pageIndicator null, so
        // the exception names that view.
        AgButton gotItButton = (AgButton) ViewBindings.findChildViewById(rootView, R.id.got_it_button);
        BetterViewPager viewPager = null;
        BubblePageIndicator pageIndicator = null;
        if (gotItButton != null) {
            missingId = R.id.onboarding_view_pager;
            viewPager = (BetterViewPager) ViewBindings.findChildViewById(rootView, R.id.onboarding_view_pager);
            if (viewPager != null) {
                missingId = R.id.view_pager_count_indicator;
                pageIndicator = (BubblePageIndicator) ViewBindings.findChildViewById(rootView,
                        R.id.view_pager_count_indicator);
            }
        }
        if (pageIndicator == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is passed twice, as the root and as floorNumber, which later receives the
        // regular font.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        binding = new FloorTextBinding(rootLayout, gotItButton, rootLayout, viewPager, pageIndicator);

        AeroGuestApplication aeroGuestApplication = (AeroGuestApplication) getActivity().getApplication();
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) aeroGuestApplication.component;
        fontProvider = component.fontProvider.get();
        component.preferences();
        bookingsDb = component.bookingsDbProvider.get();
        hotelDb = component.hotelDbProvider.get();
        MenuCardDb menuCardDb = component.menuCardDbProvider.get();
        logger = component.providesLoggerProvider.get();

        // Without a BookingId argument the lookup gets null; a null booking skips the whole setup
        // below.
        booking = bookingsDb.getBooking(getArguments() != null ? getArguments().getString("BookingId") : null);
        String hotelRoomTypeId = getArguments() != null ? getArguments().getString("HotelRoomTypeIdKey") : null;
        HotelRoomType hotelRoomType = null;
        // The key is the prefix joined to the ID, so a missing ID gives "HOTEL_ROOM_TYPEnull"; any
        // lookup failure leaves the room type null.
        try {
            hotelRoomType = (HotelRoomType) hotelDb.db.getData("HOTEL_ROOM_TYPE" + hotelRoomTypeId, HotelRoomType.class);
        } catch (Exception ignored) {
        }
        hotelRoomTypes = hotelRoomType;
        String hotelProgramId = getArguments() != null ? getArguments().getString("HotelProgramIdKey") : null;
        Program program = null;
        try {
            // Same pattern as the room type: a failed or absent program leaves hotelProgram null.
            program = (Program) hotelDb.db.getData("HOTEL_PROGRAM" + hotelProgramId, Program.class);
        } catch (Exception ignored) {
        }
        hotelProgram = program;
        boolean chooseRoomEnabled = false;


        fontProvider.setFont((ConstraintLayout) binding.floorNumber, "Poppins-Regular");
        fontProvider.setFont((AgButton) binding.floorLayout, "Poppins-Bold");

        // Only when the booking has check-in steps; otherwise the button gets no text, colour or
        // click listener.
        if (booking != null && !Utils.isCollectionEmpty(booking.getCheckInFlow())) {
            for (CheckInFlow checkInFlow : booking.getCheckInFlow()) {
                // ChooseRoom is offered only if the booking's own flow contains that step.
                if (checkInFlow.getStep().equals(CheckInPresenter.States.ChooseRoom.name())) {
                    chooseRoomEnabled = true;
                    break;
                }
            }
            // The local flow always contains Early, with ChooseRoom before it only if enabled and
            // a room type loaded, and Rewards after it only if a program loaded, so it has one to
            // three entries.
            List<CheckInFlow> localCheckInFlow = new ArrayList<>();
            if (hotelRoomTypes != null && chooseRoomEnabled)
                localCheckInFlow.add(new CheckInFlow(CheckInPresenter.States.ChooseRoom.name(), false, false, 1, hotelRoomTypes.getImageURL()));
            localCheckInFlow.add(new CheckInFlow(CheckInPresenter.States.Early.name(), false, false, 1, null));
            if (hotelProgram != null)
                localCheckInFlow.add(new CheckInFlow(CheckInPresenter.States.Rewards.name(), false, false, 1, hotelProgram.getLogo()));
            String hotelColor = booking.getHotelColor();

            ReservationModel finalBooking = booking;
            final List<CheckInFlow> stepsToShow = new ArrayList<>();
            for (CheckInFlow checkInFlow : localCheckInFlow) {
                // Steps with ordinal 2 are not shown; at most three steps are shown
                if (CheckInPresenter.States.valueOf(checkInFlow.getStep()).ordinal() != 2) {
                    if (stepsToShow.size() < 3)
                        stepsToShow.add(checkInFlow);
                }
            }

            try {

                // With one step the button is filled with the hotel colour and has white text;
                // otherwise the colours are swapped. A null or unparsable colour throws a
                // RuntimeException that is printed, leaving the button's existing colours.
                if (stepsToShow.size() == 1) {
                    ((AgButton) binding.floorLayout).setColor(Color.parseColor(hotelColor));
                    ((AgButton) binding.floorLayout).setButtonTextColor(Utils.getColor(getContext(), R.color.AG_White));
                } else {
                    ((AgButton) binding.floorLayout).setColor(Utils.getColor(getContext(), R.color.AG_White));
                    ((AgButton) binding.floorLayout).setButtonTextColor(Color.parseColor(hotelColor));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }


            if (finalBooking != null) {
                // Uses the activity's base context for the page views.
                OnBoardingViewPagerAdapter adapter = new OnBoardingViewPagerAdapter(finalBooking, localCheckInFlow, getActivity().getBaseContext());
                ((BetterViewPager) binding.roomAmount).setAdapter(adapter);
                ((BetterViewPager) binding.roomAmount).setOffscreenPageLimit(stepsToShow.size());

                ((BetterViewPager) binding.roomAmount).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            if ((stepsToShow.size() - 1) == position) {
                                ((AgButton) binding.floorLayout).setColor(Color.parseColor(hotelColor));
                                ((AgButton) binding.floorLayout).setButtonTextColor(Utils.getColor(getContext(), R.color.AG_White));
                            } else {
                                ((AgButton) binding.floorLayout).setColor(Utils.getColor(getContext(), R.color.AG_White));
                                ((AgButton) binding.floorLayout).setButtonTextColor(Color.parseColor(hotelColor));
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                // The bubble indicator appears only when more than one step is counted.
                if (stepsToShow.size() > 1) {
                    ((BubblePageIndicator) binding.textLayout).setVisibility(View.VISIBLE);
                    ((BubblePageIndicator) binding.textLayout).setViewPager((BetterViewPager) binding.roomAmount);
                } else {
                    ((BubblePageIndicator) binding.textLayout).setVisibility(View.GONE);
                }
            }
            ((AgButton) binding.floorLayout).setButtonText(Utils.getString(getContext(), R.string.checkin_startCheckin));
            ((AgButton) binding.floorLayout).setOnClickListener(new ScreenClickListener(this));
        }
        // Returns the root held by the binding, which is the layout inflated above.
        return binding.getRoot();
    }
}
