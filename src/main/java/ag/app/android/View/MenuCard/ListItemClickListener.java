/*
 * One View.OnClickListener type serves eight click targets: menu cards, experiences, reservation
 * buttons, hotel lists, door keys, booking pages, archived rewards and cuisine filters. Each
 * constructor stores a fixed classId from 0 to 7 and its three arguments in f$0, f$1 and f$2.
 * onClick switches on classId, casts the three fields back to the types that constructor took, and
 * runs the matching action. The casts only hold because each classId is set by exactly one
 * constructor, and any classId without its own case falls to the default branch, which serves 7.
 */
package ag.app.android.View.MenuCard;

import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelModel;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Experience;
import ag.app.android.Model.Key.Hotek.Door;
import ag.app.android.Model.Key.Hotek.HotekKeyUnlockRequest;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.Model.MenuCard.SubClasses.KitchenType;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.R;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.BookingViewPagerItem;
import ag.app.android.View.Components.HotelExperience;
import ag.app.android.View.Components.ReservationLayout;
import ag.app.android.View.Components.ReservationButtonMetric;
import ag.app.android.View.Components.UnderlinedItem;
import ag.app.android.View.Grab.GrabHotelFragment.GrabHotelsAdapter;
import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment;
import ag.app.android.View.Hotel.HotelUniverse.ChooseKeySheetFragment;
import ag.app.android.View.Hotel.HotelUniverse.ExperienceUniverseFragment;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingAdapter;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingItemViewPageAdapter;
import ag.app.android.View.Loyalty.ArchivedProgramsAdapter;
import ag.app.android.View.MenuCard.SortAndFilter.SortAndFilterAdapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ag.app.android.Utils.ScreenHelpers;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

import tasks.EndHotelLoadingRunnable;

public final /* synthetic */ class ListItemClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor and read by onClick. It decides both the action and how f$0 to
     * f$2 are cast.
     */
    public final /* synthetic */ int classId;
    /**
     * Each constructor fills f$0, f$1 and f$2 with its three arguments in order, so their runtime
     * types vary with classId.
     */
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;

    /**
     * classId 1 opens an experience sheet from a HotelExperience view, using the activity's
     * fragment manager.
     */
    public ListItemClickListener(HotelExperience experience, Experience experience1,
            BaseActivity activity) {
        this.classId = 1;
        this.f$0 = experience;
        this.f$1 = experience1;
        this.f$2 = activity;
    }

    /**
     * classId 2: s is the booking id used for the metric, and s1 is the action handed to the
     * layout's listener.
     */
    public ListItemClickListener(ReservationLayout layout, String s, String s1) {
        this.classId = 2;
        this.f$0 = layout;
        this.f$1 = s;
        this.f$2 = s1;
    }

    /**
     * classId 3 shows loading on the tapped hotel item and reports the click to the adapter's
     * listener.
     */
    public ListItemClickListener(GrabHotelsAdapter adapter, GrabHotelModel model,
            GrabHotelsAdapter.HotelViewHolder holder) {
        this.classId = 3;
        this.f$0 = adapter;
        this.f$1 = model;
        this.f$2 = holder;
    }

    /**
     * classId 4 opens the key screen for the chosen door inside the sheet.
     */
    public ListItemClickListener(ChooseKeySheetFragment fragment, Door door, UnderlinedItem item) {
        this.classId = 4;
        this.f$0 = fragment;
        this.f$1 = door;
        this.f$2 = item;
    }

    /**
     * classId 5 enters the hotel universe for the page's reservation through the pager's
     * BookingAdapter.
     */
    public ListItemClickListener(BookingItemViewPageAdapter adapter, ReservationModel model,
            BookingViewPagerItem item) {
        this.classId = 5;
        this.f$0 = adapter;
        this.f$1 = model;
        this.f$2 = item;
    }

    /**
     * classId 6 shows an archived reward through the adapter's listener.
     */
    public ListItemClickListener(ArchivedProgramsAdapter adapter, Reward reward,
            ArchivedProgramsAdapter.ArchivedProgramViewHolder holder) {
        this.classId = 6;
        this.f$0 = adapter;
        this.f$1 = reward;
        this.f$2 = holder;
    }

    /**
     * classId 0 does the same thing as the click listener MenuCardAdapter sets in
     * onBindViewHolder.
     */
    public ListItemClickListener(MenuCardAdapter adapter, Restaurant restaurant,
            MenuCardAdapter.MenuCardViewHolder holder) {
        this.classId = 0;
        this.f$0 = adapter;
        this.f$1 = restaurant;
        this.f$2 = holder;
    }

    /**
     * classId 7 is handled by the default branch of onClick. Unlike the others, this constructor
     * takes the view holder before the model.
     */
    public ListItemClickListener(SortAndFilterAdapter adapter,
            SortAndFilterAdapter.ViewHolder holder, KitchenType type) {
        this.classId = 7;
        this.f$0 = adapter;
        this.f$1 = holder;
        this.f$2 = type;
    }

    // Runs the click handler selected by classId with the captured values
    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                MenuCardAdapter adapter = (MenuCardAdapter) this.f$0;
                Restaurant item = (Restaurant) this.f$1;
                MenuCardAdapter.MenuCardViewHolder menuCardViewHolder = (MenuCardAdapter.MenuCardViewHolder) this.f$2;
                // The distance text is read from the holder at click time, so it shows whatever
                // the last bind wrote.
                adapter.menuCardView.showRestaurantInfo(item, menuCardViewHolder.distanceFromHotel.getText().toString());
                return;
            case 1:
                HotelExperience hotelExperience = (HotelExperience) this.f$0;
                Experience experience = (Experience) this.f$1;
                BaseActivity activity = (BaseActivity) this.f$2;
                ((LinearLayout) hotelExperience.binding.e).setEnabled(false);
                // The experience is cached under "EXPERIENCE" plus its id, for example
                // "EXPERIENCE42" for id 42. ExperienceUniverseFragment then receives only that id,
                // under EXPERIENCE_ID.
                HotelDb hotelDb = hotelExperience.hotelDb;
                String id = experience.getId();
                hotelDb.db.putData("EXPERIENCE" + id, experience);
                String experienceId = experience.getId();
                int i = ExperienceUniverseFragment.$r8$clinit;
                Bundle bundle = new Bundle();
                bundle.putString("EXPERIENCE_ID", experienceId);
                ExperienceUniverseFragment experienceUniverseFragment = new ExperienceUniverseFragment();
                experienceUniverseFragment.setArguments(bundle);
                // The view disabled just before this block is enabled again right after the sheet
                // is shown.
                ScreenHelpers.showBottomSheetFragment(experienceUniverseFragment, activity.getSupportFragmentManager());
                ((LinearLayout) hotelExperience.binding.e).setEnabled(true);
                return;
            case 2:
                ReservationLayout layout = (ReservationLayout) this.f$0;
                String bookingId = (String) this.f$1;
                String action = (String) this.f$2;
                // The metric is logged before the listener check, so it is recorded even when no
                // listener is set. Without a listener the click does nothing more.
                layout.logger.withMetricI(new ReservationButtonMetric(layout, bookingId));
                ReservationLayout.IOnClick iOnClick = layout.listener;
                if (iOnClick != null) {
                    iOnClick.onButtonClicked(action, layout.booking, layout);
                    return;
                }
                return;
            case 3:
                GrabHotelsAdapter grabHotelsAdapter = (GrabHotelsAdapter) this.f$0;
                GrabHotelModel hotel = (GrabHotelModel) this.f$1;
                GrabHotelsAdapter.HotelViewHolder holder = (GrabHotelsAdapter.HotelViewHolder) this.f$2;
                // Throws NullPointerException if the adapter is null, before any view changes.
                Objects.requireNonNull(grabHotelsAdapter);
                ImageView hotelImage = holder.grabHotelItem.getHotelImage();
                // Loading is shown on the tapped item, and the listener gets the hotel and its
                // image view. EndHotelLoadingRunnable is then posted for the same holder 1000 ms
                // later on the current thread's looper, whatever the listener does.
                holder.grabHotelItem.showLoading(true);
                grabHotelsAdapter.listener.onHotelClicked(hotel, hotelImage);
                new Handler().postDelayed(new EndHotelLoadingRunnable(holder), 1000L);
                return;
            case 4:
                ChooseKeySheetFragment chooseKeySheetFragment = (ChooseKeySheetFragment) this.f$0;
                Door door = (Door) this.f$1;
                UnderlinedItem underlinedItem = (UnderlinedItem) this.f$2;
                // The unlock request combines the sheet's hotel, guest and user ids with the
                // door's type and id.
                HotekKeyUnlockRequest hotekKeyUnlockRequest = new HotekKeyUnlockRequest(chooseKeySheetFragment.hotelId, chooseKeySheetFragment.guestId, chooseKeySheetFragment.userId, door.getType(), door.getDoorId());
                String shortDescription = underlinedItem.getShortDescription();
                String reservationId = chooseKeySheetFragment.booking.getId();
                HotekKeyFragment hotekKeyFragment = HotekKeyFragment.newInstance(hotekKeyUnlockRequest, shortDescription,
                        chooseKeySheetFragment.hotelId, reservationId, false);
                FragmentManager childFragmentManager = chooseKeySheetFragment.getChildFragmentManager();
                // The key screen replaces frame_layout in the sheet's child manager and is added
                // to the back stack, so Back pops it. commitAllowingStateLoss lets the commit run
                // even after state has been saved, and the change can be lost if that state is
                // restored.
                FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
                backStackRecord.replace(R.id.frame_layout, hotekKeyFragment, null);
                backStackRecord.addToBackStack(null);
                backStackRecord.commitAllowingStateLoss();
                return;
            case 5:
                BookingItemViewPageAdapter bookingItemViewPageAdapter = (BookingItemViewPageAdapter) this.f$0;
                ReservationModel reservation = (ReservationModel) this.f$1;
                BookingViewPagerItem bookingViewPagerItem = (BookingViewPagerItem) this.f$2;
                // viewPagerAdapterView must be a BookingAdapter, otherwise this cast throws
                // ClassCastException.
                BookingAdapter bookingAdapter = (BookingAdapter) bookingItemViewPageAdapter.viewPagerAdapterView;
                ReservationLayout reservationLayout = bookingViewPagerItem.getReservationLayout();
                bookingAdapter.enterHotelUniverse(null, reservation, reservationLayout);
                return;
            case 6:
                ArchivedProgramsAdapter archivedProgramsAdapter = (ArchivedProgramsAdapter) this.f$0;
                Reward reward = (Reward) this.f$1;
                ArchivedProgramsAdapter.ArchivedProgramViewHolder archivedProgramViewHolder = (ArchivedProgramsAdapter.ArchivedProgramViewHolder) this.f$2;
                // The reward is passed with null as the second argument and the holder's
                // programStatusCardView as the third.
                archivedProgramsAdapter.listener.showReward(reward, null, archivedProgramViewHolder.programStatusCardView);
                return;
            default:
                SortAndFilterAdapter sortAndFilterAdapter = (SortAndFilterAdapter) this.f$0;
                SortAndFilterAdapter.ViewHolder viewHolder = (SortAndFilterAdapter.ViewHolder) this.f$1;
                KitchenType kitchenType = (KitchenType) this.f$2;
                // Fails with NullPointerException if the adapter is null, before the check mark is
                // touched.
                Objects.requireNonNull(sortAndFilterAdapter);
                // The mark's visibility is the
                // checked state, and checkedList is updated by name to match it.
                if (viewHolder.cuisineCheckMark.getVisibility() == View.VISIBLE) {
                    viewHolder.cuisineCheckMark.setVisibility(View.INVISIBLE);
                    sortAndFilterAdapter.checkedList.remove(kitchenType.getName());
                } else {
                    viewHolder.cuisineCheckMark.setVisibility(View.VISIBLE);
                    sortAndFilterAdapter.checkedList.add(kitchenType.getName());
                }
                // The clear button is shown after every toggle, including when a mark is removed,
                // but only when the adapter's context is a MenuCardActivity; other contexts get
                // just the toggle.
                Context context = sortAndFilterAdapter.context;
                if (context instanceof MenuCardActivity) {
                    ((MenuCardActivity) context).showClearButton();
                    return;
                }
                return;
        }
    }
}
