package ag.app.android.View.HotelBeds;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.BookAStay.RoomImageContainer;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomFragment;
import ag.app.android.View.HotelBeds.RoomTypesFragment.RoomAdapter;
import ag.app.android.View.HotelBeds.RoomTypesFragment.RoomTypesPresenter;
import ag.app.android.View.HotelBeds.RoomTypesFragment.RoomTypesView;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

/**
 * The room types for one room of the stay. A tapped type opens its details; choosing it there sets
 * this screen's result to the type as "roomcode" and the room as "index".
 */
public class RoomTypesActivity extends BaseActivity implements RoomTypesView, BookAStayRoomFragment.IBookAStayRoomFragment {

    public FloorTextBinding binding;
    public RoomTypesPresenter presenter;
    public BookAStayDb bookAStayDb;
    public BookAStayHotel hotel;
    public BookAStayFilter filter;
    public int position;
    public String roomType;

    public static Intent createIntent(Context context, String hotelCode, int position, String roomType) {
        Intent intent = new Intent(context, RoomTypesActivity.class);
        intent.putExtra("hotel", hotelCode);
        intent.putExtra("position", position);
        intent.putExtra("typekey", roomType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FloorTextBinding.inflateHotelbedsRoomTypes(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        presenter = component.roomTypesPresenter();
        bookAStayDb = component.bookAStayDbProvider.get();

        hotel = bookAStayDb.getHotel(getIntent().getStringExtra("hotel"));
        position = getIntent().getIntExtra("position", 0);
        roomType = getIntent().getStringExtra("typekey");
        filter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());

        String title = Utils.getString(this, R.string.bookAStay_roomNumber, position + 1);
        NavBar navBar = (NavBar) binding.roomAmount;
        navBar.setActivityTitleHeader(title);
        navBar.setLeftActionIcon(NavBar.Icons.backArrow, v -> onBackPressed());
        ((AgRecyclerView) binding.textLayout).setLayoutManager(new LinearLayoutManager(this));

        presenter.attachView(this);
        if (hotel != null && filter != null && filter.getRoomFilterList() != null && position < filter.getRoomFilterList().size()) {
            presenter.getRoomTypes(hotel, filter.getRoomFilterList().get(position), title);
        } else {
            showError(null);
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Closes the open room details first, at once, so a second call closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            finish();
        }
    }

    @Override
    public void showRooms(List<Room> rooms) {
        ((AgRecyclerView) binding.textLayout).setAdapter(new RoomAdapter(rooms, this, null, fontProvider, this, hotel, filter, roomType));
    }

    /**
     * The room and its images are stored under this room's keys for the details screen.
     */
    @Override
    public void showRoomBookingInfo(Room room, RoomImageContainer roomImages) {
        String key = hotel.getHotelCode() + position + room.getType();
        bookAStayDb.db.putData("room" + key, room);
        bookAStayDb.db.putData("roomImages" + key, roomImages);

        Bundle arguments = new Bundle();
        arguments.putString("hotel", hotel.getHotelCode());
        arguments.putString("content", hotel.getHotelCode());
        arguments.putString("room", key);
        arguments.putString("roomImages", key);
        arguments.putInt("position", position);
        arguments.putString("typekey", room.getType());
        BookAStayRoomFragment fragment = new BookAStayRoomFragment();
        fragment.setArguments(arguments);
        fragment.listener = this;
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void showLoading() {
        ((ProgressBar) binding.floorNumber).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((ProgressBar) binding.floorNumber).setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        hideLoading();
        super.showError(message != null ? message : Utils.getString(this, R.string.common_generalErrorMessage));
    }
}
