package ag.app.android.View.MenuCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ag.app.android.BackendTest;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.MenuCard.Map.MenuCardMapFragment;
import ag.app.android.View.MenuCard.Payment.AddTip.AddTipFragment;
import ag.app.android.View.MenuCard.Payment.MenuPaymentActivity;
import ag.app.android.View.MenuCard.RestaurantInfo.RestaurantInfoFragment;
import ag.app.android.View.MenuCard.SortAndFilter.SortAndFilterFragment;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment;
import ag.app.android.View.Profile.CreditCard.CardActivityTest;
import ag.app.android.View.Components.AgButton;
import backend.Backend;

public class MenuCardActivityTest extends BackendTest {

    /** Signs in, opens the stay's hotel universe and taps its menu card; waits for the restaurants. */
    public static MenuCardActivity openMenuCard() {
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(signIn(), null);
        waitUntil(() -> universe.binding.menuPayLayout.getVisibility() == View.VISIBLE);
        universe.binding.menuPayLayout.performClick();
        MenuCardActivity menu = next(universe, MenuCardActivity.class);
        waitUntil(() -> menu.adapter != null && menu.adapter.getItemCount() > 1);
        return menu;
    }

    static List<String> titles(List<Restaurant> restaurants) {
        List<String> out = new ArrayList<>();
        for (Restaurant r : restaurants) out.add(r.getTitle());
        return out;
    }

    @Test
    public void listsRestaurantsAndFiltersThemByKitchenType() {
        MenuCardActivity menu = openMenuCard();
        assertEquals(List.of("Havnekøkkenet", "Trattoria Nyhavn"), titles(menu.presenter.restaurantsList)); // within 25 km of the hotel

        menu.findViewById(ag.app.android.R.id.sort_filter_button).performClick();
        SortAndFilterFragment filter = LockerActivityTest.top(menu, SortAndFilterFragment.class);
        RecyclerView cuisines = filter.binding.cuisineList;
        waitUntil(() -> cuisines.getAdapter() != null && cuisines.getChildCount() == 4);
        for (int i = 0; i < cuisines.getChildCount(); i++) {
            View row = cuisines.getChildAt(i);
            if ("Italian".contentEquals(((TextView) row.findViewById(ag.app.android.R.id.cuisine_name)).getText())) row.performClick();
        }
        LockerActivityTest.tap(filter.binding.doneButton);
        assertEquals(List.of("Trattoria Nyhavn"), titles(menu.presenter.filteredResultsList));
        assertEquals(2, menu.adapter.getItemCount()); // the header and the one restaurant
        assertEquals("1 restaurants nearby", header(menu));

        menu.clearFilter();
        assertEquals(3, menu.adapter.getItemCount());
        assertEquals("2 restaurants nearby", header(menu));

        // sorted by discount, the header gives the count and the sort
        menu.findViewById(ag.app.android.R.id.sort_filter_button).performClick();
        SortAndFilterFragment sort = LockerActivityTest.top(menu, SortAndFilterFragment.class);
        sort.binding.discountHighToLowLayout.performClick();
        LockerActivityTest.tap(sort.binding.doneButton);
        assertEquals(List.of("Havnekøkkenet", "Trattoria Nyhavn"), titles(menu.presenter.filteredResultsList));
        assertEquals("2 restaurants nearby  \u2022  Discount (high to low)", header(menu));
    }

    /** The text of the list's header row, as laid out. */
    static String header(MenuCardActivity menu) {
        RecyclerView list = (RecyclerView) menu.binding.roomFeaturesLayout;
        waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(ag.app.android.R.id.header_list_text) != null);
        return ((TextView) list.getChildAt(0).findViewById(ag.app.android.R.id.header_list_text)).getText().toString();
    }

    @Test
    public void showsRestaurantInfoWithDirectionsAndItsMenu() {
        MenuCardActivity menu = openMenuCard();
        menu.showRestaurantInfo(menu.presenter.restaurantsList.get(1), "0.4");
        RestaurantInfoFragment info = LockerActivityTest.top(menu, RestaurantInfoFragment.class);
        assertEquals("Trattoria Nyhavn", info.binding.restaurantName.getText().toString());
        info.binding.restaurantInfoLocation.performClick();
        Intent directions = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertTrue(directions.getDataString(), directions.getDataString().contains("loc:55.6797,12.5901(Trattoria Nyhavn)"));

        assertEquals(menu.getString(ag.app.android.R.string.menuPay_showMenuButton), info.binding.seeMenu.getText().toString());
        info.binding.seeMenu.performClick();
        BrowserActivity browser = next(menu, BrowserActivity.class);
        assertEquals("https://trattoria-nyhavn.example/menu", shadowOf(browser.webView).getLastLoadedUrl()); // the restaurant's menu
    }

    @Test
    public void showsTheRestaurantsOnTheMap() throws Exception {
        MenuCardActivity menu = openMenuCard();
        // the map's centre is stored when the hotel universe's own restaurant search answers, which may come after the menu card's
        waitUntil(() -> menu.menuCardDb.getCoordinates() != null);
        ((ag.app.android.View.Components.NavBar) menu.binding.roomFeature3).binding.rightAction.performClick();
        MenuCardMapFragment map = LockerActivityTest.top(menu, MenuCardMapFragment.class);
        java.lang.reflect.Field markers = map.map.getClass().getDeclaredField("markers");
        markers.setAccessible(true);
        waitUntil(() -> {
            try {
                return map.map != null && ((List<?>) markers.get(map.map)).size() == 3; // every restaurant near the map's centre
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aTipWhoseFirstDigitIsDeletedStaysOnTheBill() {
        MenuCardActivity menu = openMenuCard();
        AddTipFragment tip = openTip(menu, "250");
        tip.binding.amountToTipEditText.setText("25");
        tip.binding.amountToTipEditText.getText().delete(0, 1); // the guest deletes the 2, a tip of 5 is left
        LockerActivityTest.tap(tip.binding.nextTipBtn);

        PaymentFragment payment = LockerActivityTest.top((MenuPaymentActivity) tip.getActivity(), PaymentFragment.class);
        Bill bill = tip.presenter.paymentDb.getBill(payment.getArguments().getString("billId"));
        assertEquals(230.0, bill.getTotalAmount(), 0.001); // 225 after the 10 % discount, and the tip of 5
    }

    /** The restaurant's pay button opens the menu payment; the price on the bill is typed and the tip screen opens. */
    static AddTipFragment openTip(MenuCardActivity menu, String price) {
        menu.showRestaurantInfo(menu.presenter.restaurantsList.get(0), "0.2");
        RestaurantInfoFragment info = LockerActivityTest.top(menu, RestaurantInfoFragment.class);
        info.binding.payButton.performClick();
        MenuPaymentActivity pay = next(menu, MenuPaymentActivity.class);
        ((TextView) pay.findViewById(ag.app.android.R.id.meal_price_edit_text)).setText(price);
        LockerActivityTest.tap(pay.findViewById(ag.app.android.R.id.meal_price_next_button));
        return LockerActivityTest.top(pay, AddTipFragment.class);
    }

    /** Signs in, stores the cards, pays a bill of 250 (225 after the restaurant's 10 %) with a tip of 20 at the first restaurant. */
    public static PaymentFragment openTipPayment(String... cards) {
        MenuCardActivity menu = openMenuCard();
        for (String card : cards) CardActivityTest.addCard(card);
        AddTipFragment tip = openTip(menu, "250");
        tip.binding.amountToTipEditText.setText("20");
        LockerActivityTest.tap(tip.binding.nextTipBtn);
        return LockerActivityTest.top((MenuPaymentActivity) tip.getActivity(), PaymentFragment.class);
    }

    /** Taps the pay button once the card is shown on it. */
    public static void pay(PaymentFragment payment) {
        AgButton button = (AgButton) payment.binding.benefitsDescription;
        waitUntil(() -> button.isEnabled() && payment.getChosenCard() != null);
        LockerActivityTest.tap(button);
    }

    @Test
    public void paysTheRestaurantWithATip() {
        MenuCardActivity menu = openMenuCard();
        CardActivityTest.addCard("4111111111111111");
        AddTipFragment tip = openTip(menu, "250");
        MenuPaymentActivity pay = (MenuPaymentActivity) tip.getActivity();
        assertEquals("Havnekøkkenet", tip.binding.restaurantNameText.getText().toString());

        tip.binding.amountToTipEditText.setText(",5"); // a leading separator reads as 0.5
        assertEquals("0,5", tip.binding.amountToTipEditText.getText().toString());
        assertEquals(0.5, tip.presenter.tip, 0.001);
        tip.binding.amountToTipEditText.setText("20");
        LockerActivityTest.tap(tip.binding.nextTipBtn);

        PaymentFragment payment = LockerActivityTest.top(pay, PaymentFragment.class);
        String billId = payment.getArguments().getString("billId");
        Bill bill = tip.presenter.paymentDb.getBill(billId);
        assertEquals(245.0, bill.getTotalAmount(), 0.001); // the meal less its 10 % discount, and the tip
        assertEquals(20.0, payment.getArguments().getDouble("Tip"), 0.001);

        pay(payment);
        ReceiptFragment receipt = LockerActivityTest.top(pay, ReceiptFragment.class);
        assertTrue(receipt.presenter != null && pay.receiptFragment == receipt);
        assertEquals(1, Backend.records("receipts").size());
        assertTrue(Backend.records("receipts").get(0).contains("\"TotalAmount\":245.0"));
    }
}
