package ag.app.android.View.BookAStay.BookAStay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.seldavel.calendarview2.CalendarView2;

import org.junit.Test;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

import ag.app.android.BackendTest;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.R;
import ag.app.android.Utils.ZTauElement;
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment;
import ag.app.android.View.BookAStay.FindDestination.FindDestinationFragment;
import ag.app.android.View.Components.SortFilterSheetFragment;
import ag.app.android.View.HotelBeds.BookAStayHotelActivity;
import ag.app.android.View.HotelBeds.HotelInfoFragment.BookAStayHotelFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragmentTest;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.SplashScreen.SplashScreenActivityTest;

public class BookAStayFragmentTest extends BackendTest {

    /** The book tab, as the home screen opens it. */
    public static BookAStayFragment openBookTab(NavigationDrawerActivity home) {
        home.getBottomNavigation().setSelectedItemId(R.id.action_book);
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BookAStayFragment);
        return (BookAStayFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Types the text into the destination search opened from the tab's search field; returns the prediction with the id. */
    public static Prediction findDestination(NavigationDrawerActivity home, BookAStayFragment book, String text, String id) {
        ((TextView) ((ZTauElement) book.binding.progressBar).v).performClick();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FindDestinationFragment);
        FindDestinationFragment find = (FindDestinationFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((EditText) find.binding.socialMediaOptionsLayout).setText(text);
        Prediction[] found = new Prediction[1];
        waitUntil(() -> {
            if (find.autocompleteSearchAdapter == null || find.autocompleteSearchAdapter.locationSearchList == null) return false;
            for (Prediction p : find.autocompleteSearchAdapter.locationSearchList) {
                if (id.equals(p.getId())) found[0] = p;
            }
            return found[0] != null;
        });
        find.onPlaceClick(found[0]);
        return found[0];
    }

    public static boolean listed(BookAStayFragment book, String name) {
        if (book.bookAStayHotelsAdapter == null || book.bookAStayHotelsAdapter.hotelList == null) return false;
        for (BookAStayHotel h : book.bookAStayHotelsAdapter.hotelList) {
            if (h != null && name.equals(h.getName())) return true;
        }
        return false;
    }

    @Test
    public void findsADestinationAndListsItsAvailableHotels() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookAStayFragment book = openBookTab(home);
        findDestination(home, book, "Copenhagen", "city:Copenhagen");
        waitUntil(() -> listed(book, "AG Harbour Hotel"));
        assertTrue(((TextView) ((ZTauElement) book.binding.progressBar).v).getText().toString().contains("Copenhagen"));
        assertTrue(book.presenter.getFullList().size() >= 1);
        // the demo user's programme gives the hotel a member price, shown beside the struck-through price
        BookAStayHotelsAdapter adapter = book.bookAStayHotelsAdapter;
        int at = adapter.hotelList.indexOf(adapter.hotelList.stream().filter(h -> h != null && "AG Harbour Hotel".equals(h.getName())).findFirst().get());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder((RecyclerView) book.binding.welcomeDescriptionText, adapter.getItemViewType(at));
        adapter.onBindViewHolder(row, at);
        assertTrue(shows(row.itemView, "Nordic Stamps") && shows(row.itemView, "DKK 1080") && shows(row.itemView, "DKK 1200"));
        assertTrue(shows(row.itemView, "1x Standard double room ")); // the room type the price is for, for the one room
    }

    @Test
    public void firstOpenedWithoutLocationItOffersToEnableTheLocation() {
        BookAStayFragment book = openBookTab((NavigationDrawerActivity) signIn());
        // no stay was searched yet, so the list holds the row that asks for the location
        assertTrue(book.bookAStayHotelsAdapter != null && book.bookAStayHotelsAdapter.hotelList.stream().anyMatch(h -> h != null && h.getItemType() == 3));
    }

    /** The sort and filter sheet, opened from the tab's filter button. */
    static SortFilterSheetFragment sortFilterSheet(NavigationDrawerActivity home, BookAStayFragment book) {
        waitUntil(() -> home.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SortFilterSheetFragment));
        book.binding.rootView.performClick();
        SortFilterSheetFragment[] sheet = new SortFilterSheetFragment[1];
        waitUntil(() -> (sheet[0] = (SortFilterSheetFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SortFilterSheetFragment).findFirst().orElse(null)) != null && sheet[0].binding != null);
        return sheet[0];
    }

    @Test
    public void sortsTheHotelsOfAHotelGroupByPriceAndFiltersThemByStars() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookAStayFragment book = openBookTab(home);
        // a hotel group is listed cheapest first
        findDestination(home, book, "AG Hotels", "org:AG Hotels");
        waitUntil(() -> listed(book, "AG Harbour Hotel") && listed(book, "AG City Hotel Aarhus"));
        assertEquals(List.of("AG City Hotel Aarhus", "AG Harbour Hotel"), names(book));

        sort(home, book, "Price (high to low)");
        waitUntil(() -> names(book).equals(List.of("AG Harbour Hotel", "AG City Hotel Aarhus")));
        sort(home, book, "Price (low to high)");
        waitUntil(() -> names(book).equals(List.of("AG City Hotel Aarhus", "AG Harbour Hotel")));
        sort(home, book, "Rating (high to low)"); // four stars before three
        waitUntil(() -> names(book).equals(List.of("AG Harbour Hotel", "AG City Hotel Aarhus")));

        SortFilterSheetFragment sheet = sortFilterSheet(home, book);
        sheet.binding.bsStarRating4.performClick(); // four-star hotels only
        ((android.view.View) sheet.binding.bsDoneButton.binding.agButton).performClick();
        waitUntil(() -> names(book).equals(List.of("AG Harbour Hotel")));
    }

    @Test
    public void keepsTheReviewScorePickedInTheFilterSheet() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookAStayFragment book = openBookTab(home);
        SortFilterSheetFragment sheet = sortFilterSheet(home, book);
        sheet.binding.bsReview3.performClick(); // a score of 7 or more
        assertEquals(7, sheet.selectedRating);
        ((android.view.View) sheet.binding.bsDoneButton.binding.agButton).performClick();
        waitUntil(() -> !sheet.isAdded());
        assertTrue(sortFilterSheet(home, book).reviewBtns.get(2).isChecked); // still picked when the sheet opens again
    }

    @Test
    public void sortsTheHotelsOfADestinationByDistanceFromItsCentre() {
        JsonObject seed = SplashScreenActivityTest.seed(); // a third hotel of the group, in Odense
        JsonObject odense = seed.getAsJsonArray("Hotels").get(1).getAsJsonObject().deepCopy();
        odense.addProperty("Id", "h-ode");
        odense.addProperty("Name", "AG Hotel Odense");
        odense.addProperty("Latitude", 55.3959);
        odense.addProperty("Longitude", 10.3883);
        seed.getAsJsonArray("Hotels").add(odense);
        SplashScreenActivityTest.restartWithSeed(seed.toString());
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookAStayFragment book = openBookTab(home);
        findDestination(home, book, "AG Hotels", "org:AG Hotels");
        waitUntil(() -> names(book).size() == 3);
        sort(home, book, "Distance from city centre"); // each from its own city's centre; Odense's keeps the Aarhus address it was copied from
        waitUntil(() -> names(book).equals(List.of("AG City Hotel Aarhus", "AG Harbour Hotel", "AG Hotel Odense")));
        // the rows show the distances the list is sorted by, nearest first
        List<Double> shown = new ArrayList<>();
        BookAStayHotelsAdapter adapter = book.bookAStayHotelsAdapter;
        for (int at = 0; at < adapter.hotelList.size(); at++) {
            if (adapter.hotelList.get(at) == null || adapter.hotelList.get(at).getHotelCode() == null) continue;
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder((RecyclerView) book.binding.welcomeDescriptionText, adapter.getItemViewType(at));
            adapter.onBindViewHolder(row, at);
            String[] text = ((TextView) row.itemView.findViewById(R.id.book_a_stay_position)).getText().toString().split(" ");
            shown.add(Double.parseDouble(text[0]) * ("km".equals(text[1]) ? 1000 : 1));
        }
        assertEquals(3, shown.size());
        assertEquals(shown.stream().sorted().collect(java.util.stream.Collectors.toList()), shown);
    }

    @Test
    public void showsACitysHotelsDistanceFromItsCentreInTheListAndOnTheHotelScreen() {
        JsonObject seed = SplashScreenActivityTest.seed(); // a second Copenhagen hotel, nearer the city's centre (City Hall Square)
        JsonObject canal = seed.getAsJsonArray("Hotels").get(0).getAsJsonObject().deepCopy();
        canal.addProperty("Id", "h-cph2");
        canal.addProperty("Name", "AG Canal Hotel");
        canal.addProperty("Longitude", 12.5790);
        seed.getAsJsonArray("Hotels").add(canal);
        SplashScreenActivityTest.restartWithSeed(seed.toString());
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookAStayFragment book = openBookTab(home);
        findDestination(home, book, "Copenhagen", "city:Copenhagen");
        waitUntil(() -> names(book).size() == 2);
        sort(home, book, "Distance from city centre");
        waitUntil(() -> names(book).equals(List.of("AG Canal Hotel", "AG Harbour Hotel")));
        // each row shows its distance from the city's centre, and the hotel screen the same
        BookAStayHotelsAdapter adapter = book.bookAStayHotelsAdapter;
        List<String> shown = new ArrayList<>();
        for (String name : names(book)) {
            BookAStayHotel hotel = adapter.hotelList.stream().filter(h -> h != null && name.equals(h.getName())).findFirst().get();
            int at = adapter.hotelList.indexOf(hotel);
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder((RecyclerView) book.binding.welcomeDescriptionText, adapter.getItemViewType(at));
            adapter.onBindViewHolder(row, at);
            shown.add(((TextView) row.itemView.findViewById(R.id.book_a_stay_position)).getText().toString());
            book.showAvailability(hotel, at, new android.widget.ImageView(home));
            BookAStayHotelActivity screen = next(home, BookAStayHotelActivity.class);
            BookAStayHotelFragment details = ChooseRoomOptionsFragmentTest.find(screen.getSupportFragmentManager(), BookAStayHotelFragment.class);
            waitUntil(() -> details.presenter.content != null && details.binding.bookAStayPosition.getText().length() > 0);
            assertEquals(shown.get(shown.size() - 1), details.binding.bookAStayPosition.getText().toString());
            screen.finish();
        }
        assertEquals(List.of("685.0 m from the centre", "1.465 km from the centre"), shown);
    }

    @Test
    public void searchesTwoRoomsForThreeNights() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookAStayFragment book = openBookTab(home);
        findDestination(home, book, "Copenhagen", "city:Copenhagen");
        waitUntil(() -> listed(book, "AG Harbour Hotel"));
        ((View) book.binding.welcomeText).performClick(); // rooms and guests: one room more
        RoomFilterSheetFragment rooms = ChooseRoomOptionsFragmentTest.shown(book.getChildFragmentManager(), RoomFilterSheetFragment.class);
        rooms.binding.crsExpandButton.performClick();
        ((View) rooms.binding.crsRoomSingleStep.binding.textLayout).performClick();
        LockerActivityTest.tap(rooms.binding.crsDoneButton);
        ((View) book.binding.grabBookingText).performClick(); // dates: the 5th to the 8th of next month
        DateFilterSheetFragment dates = ChooseRoomOptionsFragmentTest.shown(book.getChildFragmentManager(), DateFilterSheetFragment.class);
        CalendarView2 calendar = (CalendarView2) dates.binding.priceText;
        calendar.goToNext();
        for (String day : new String[] {"5", "8"}) tapDay(calendar, day);
        LockerActivityTest.tap((View) dates.binding.roomTypeText);
        LocalDate fifth = LocalDate.now().plusMonths(1).withDayOfMonth(5);
        waitUntil(() -> book.bookAStayHotelsAdapter.hotelList.stream().anyMatch(h -> h != null && "AG Harbour Hotel".equals(h.getName())
                && h.getStartDate().equals(fifth.toString()) && h.getEndDate().equals(fifth.plusDays(3).toString())
                && h.getPrioritizedMinRate() == 7200)); // two standard rooms, three nights at 1200
    }

    /** Taps the tile of this day in the calendar's month. */
    static void tapDay(ViewGroup view, String day) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) tapDay((ViewGroup) child, day);
            else if (child.isEnabled() && child.getAlpha() == 1 && day.equals(((TextView) child).getText().toString())) child.performClick();
        }
    }

    /** Opens the sort and filter sheet, picks the sort button that shows this text and applies it. */
    static void sort(NavigationDrawerActivity home, BookAStayFragment book, String button) {
        SortFilterSheetFragment sheet = sortFilterSheet(home, book);
        android.view.ViewGroup sorts = sheet.binding.bsSortByLayout;
        for (int i = 0; i < sorts.getChildCount(); i++) {
            if (shows(sorts.getChildAt(i), button)) sorts.getChildAt(i).performClick();
        }
        ((android.view.View) sheet.binding.bsDoneButton.binding.agButton).performClick();
        waitUntil(() -> !sheet.isAdded());
    }

    static List<String> names(BookAStayFragment book) {
        List<String> names = new ArrayList<>();
        for (BookAStayHotel h : book.bookAStayHotelsAdapter.hotelList) {
            if (h != null && h.getHotelCode() != null) names.add(h.getName());
        }
        return names;
    }
}
