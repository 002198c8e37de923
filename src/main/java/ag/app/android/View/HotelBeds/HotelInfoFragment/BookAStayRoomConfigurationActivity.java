package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.BookAStayHotelContent;
import ag.app.android.Model.BookAStay.RoomImageContainer;
import ag.app.android.Model.BookAStay.RoomType;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.HotelBeds.RoomTypesActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

/**
 * The rooms of the stay with their current room types. A tapped room opens its room types; the
 * chosen type is handed back as "roomcode" with the room's "index".
 */
public class BookAStayRoomConfigurationActivity extends BaseActivity implements HotelInfoRoomAdapter.IHotelInfoRoomAdapter {

    public static final String CONFIGURATION_EXTRA_KEY = "RoomConfigurationKey";
    public static final String HOTEL_CONTENT = "HotelContentKey";

    public BookAStayHotel hotel;
    public BookAStayFilter filter;
    public HotelInfoRoomAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_a_stay_room_configuration_activity);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        BookAStayDb bookAStayDb = component.bookAStayDbProvider.get();

        filter = (BookAStayFilter) getIntent().getSerializableExtra(CONFIGURATION_EXTRA_KEY);
        String[] hotelJson = getIntent().getStringArrayExtra(HOTEL_CONTENT);
        hotel = new Gson().fromJson(hotelJson[0], BookAStayHotel.class);
        BookAStayHotelContent content = bookAStayDb.getHotelContent(hotel.getHotelCode());

        NavBar navBar = findViewById(R.id.nav_bar);
        navBar.setActivityTitleHeader(Utils.getString(this, R.string.bookAStay_change_room_and_guest));
        navBar.setLeftActionIcon(NavBar.Icons.backArrow, v -> onBackPressed());

        // Without stored content there is nothing to change.
        if (content == null || content.getBaseAvailability() == null) {
            showError(Utils.getString(this, R.string.bookAStay_error_missingHotelContent));
            return;
        }
        RecyclerView roomList = findViewById(R.id.room_list);
        adapter = new HotelInfoRoomAdapter(this, fontProvider, hotel, filter, this, content);
        roomList.setLayoutManager(new LinearLayoutManager(this));
        roomList.setAdapter(adapter);
    }

    @Override
    public void onRoomClicked(BookAStayHotel hotel, RoomType type, BookAStayFilter filter, BookAStayHotelContent content, int position, RoomImageContainer images) {
        startActivityForResult(RoomTypesActivity.createIntent(this, hotel.getHotelCode(), position, type.getType()), 505);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 505 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
