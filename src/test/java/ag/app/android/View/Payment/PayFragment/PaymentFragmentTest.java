package ag.app.android.View.Payment.PayFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.Service.PaymentWebSocketService;
import ag.app.android.View.Components.CreditCardItem;
import ag.app.android.View.Components.PaymentMethodOption;
import ag.app.android.View.Components.PaymentMethodOptionsDisplay;
import ag.app.android.View.Hotel.CheckOut.CheckOutActivity;
import ag.app.android.View.Hotel.CheckOut.CheckOutActivityTest;
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Locker.LockerActivity;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.MenuCard.MenuCardActivityTest;
import ag.app.android.View.MenuCard.Payment.MenuPaymentActivity;
import ag.app.android.View.Payment.AddCard.AddCardContentFragment;
import ag.app.android.View.Payment.AddCard.AddCardSheetFragment;
import ag.app.android.View.Payment.ChooseCreditCard.ChooseCreditCardFragment;
import ag.app.android.View.Payment.CvcSheetFragment;
import ag.app.android.View.Payment.PaymentErrorSheet;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment;
import backend.Backend;

public class PaymentFragmentTest extends BackendTest {

    /** The bank's page as a browser gets it: a form post to the URL. */
    static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theCardholderConfirmsOnTheBanksPageAndTheReceiptShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication(); // Android hosts the bound payment socket service
        PaymentWebSocketService socket = Robolectric.buildService(PaymentWebSocketService.class).create().get();
        Intent bind = new Intent(app, PaymentWebSocketService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), socket.onBind(bind));

        PaymentFragment payment = MenuCardActivityTest.openTipPayment("4000000000001091"); // the issuer asks for a challenge
        MenuPaymentActivity host = (MenuPaymentActivity) payment.getActivity();
        MenuCardActivityTest.pay(payment);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        BrowserActivity bank = Robolectric.buildActivity(BrowserActivity.class, started[0]).setup().get();

        String page = post(started[0].getStringExtra("WEB_URL_EXTRA_KEY "), started[0].getStringExtra("POST_DATA_EXTRA_KEY "));
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"PaReq\" value=\"([^\"]+)\".*name=\"MD\" value=\"([^\"]+)\"",
                Pattern.DOTALL).matcher(page);
        assertTrue(page, form.find());
        assertEquals(0, Backend.records("receipts").size());
        post(form.group(1), "PaReq=" + URLEncoder.encode(form.group(2), "UTF-8") + "&MD=" + URLEncoder.encode(form.group(3), "UTF-8"));

        waitUntil(bank::isFinishing); // the payment socket brought the bank's answer
        shadowOf(host).receiveResult(started[0], shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        LockerActivityTest.top(host, ReceiptFragment.class);
        assertEquals(1, Backend.records("receipts").size());
    }

    @Test
    public void aCardDeclinedAtTheThreeDSecureLookupShowsTheErrorSheet() {
        Backend.threeDSecure2("h-cph", true);
        CheckOutActivity checkOut = CheckOutActivityTest.openCheckOut("4000000000000002"); // declined by the issuer (5)
        PaymentFragment payment = CheckOutActivityTest.rateStay(checkOut);
        waitUntil(() -> payment.presenter.cardinalSessionId != null);
        MenuCardActivityTest.pay(payment);
        waitUntil(() -> {
            for (androidx.fragment.app.Fragment f : payment.getChildFragmentManager().getFragments()) {
                if (f instanceof PaymentErrorSheet) return true;
            }
            return false;
        });
        assertEquals(0, Backend.records("receipts").size());
        assertTrue(payment.isAdded()); // the guest stays on the bill to pay another way
    }

    @Test
    public void paysWithTheCardChosenInTheSheet() {
        PaymentFragment payment = MenuCardActivityTest.openTipPayment("4111111111111111", "5555555555554444");
        MenuPaymentActivity host = (MenuPaymentActivity) payment.getActivity();
        waitUntil(() -> payment.getChosenCard() != null);
        assertTrue(payment.getChosenCard().getMaskedNumber().endsWith("4444")); // the primary card (the last added) is offered first
        CreditCardItem card = cardInSheet(payment, payment.paymentLayoutBinding.primaryPaymentWrapper, "1111");
        ((LinearLayout) card.binding.h).performClick();
        assertTrue(payment.getChosenCard().getMaskedNumber().endsWith("1111"));

        MenuCardActivityTest.pay(payment);
        LockerActivityTest.top(host, ReceiptFragment.class);
        assertTrue(Backend.records("receipts").get(0).contains("\"CardNumber\":\"**** **** **** 1111\""));
    }

    @Test
    public void theAddCardFormShowsTheAcceptedCardsIcons() {
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(signIn(), "RentAgainAction");
        PaymentFragment payment = LockerActivityTest.rentALocker(next(universe, LockerActivity.class), 1, 1); // no card yet
        LinearLayout cardRow = payment.paymentLayoutBinding.primaryPaymentWrapper;
        waitUntil(() -> cardRow.getChildCount() > 0);
        ((LinearLayout) ((CreditCardItem) cardRow.getChildAt(0)).binding.h).performClick(); // the empty card row adds a card
        AddCardSheetFragment sheet = sheet(payment, AddCardSheetFragment.class);
        waitUntil(() -> sheet.getChildFragmentManager().findFragmentById(R.id.add_card_sheet_frame_layout) != null);
        AddCardContentFragment form = (AddCardContentFragment) sheet.getChildFragmentManager().findFragmentById(R.id.add_card_sheet_frame_layout);
        LinearLayout icons = (LinearLayout) ((PaymentMethodOptionsDisplay) form.binding.j).binding.currentProfile;
        waitUntil(() -> icons.getChildCount() == 3 && IntStream.range(0, 3).allMatch(i ->
                ((ImageView) ((PaymentMethodOption) icons.getChildAt(i)).binding.v).getDrawable() != null)); // visa, master, dankort
    }

    /** Taps the screen's card row and gives the card sheet's row of the card ending in lastDigits, its fee checked. */
    static CreditCardItem cardInSheet(androidx.fragment.app.Fragment screen, android.view.ViewGroup cardRow, String lastDigits) {
        ((LinearLayout) ((CreditCardItem) cardRow.getChildAt(0)).binding.h).performClick();
        waitUntil(() -> screen.getChildFragmentManager().findFragmentByTag("SheetTag") instanceof ChooseCreditCardFragment);
        ChooseCreditCardFragment sheet = (ChooseCreditCardFragment) screen.getChildFragmentManager().findFragmentByTag("SheetTag");
        RecyclerView list = (RecyclerView) sheet.binding.benefitsSubtitle;
        int[] at = {-1};
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; sheet.paymentMethodsAdapter != null && i < sheet.paymentMethodsAdapter.list.size(); i++) {
                String number = sheet.paymentMethodsAdapter.list.get(i).getMaskedNumber();
                if (number != null && number.endsWith(lastDigits)) at[0] = i;
            }
            return at[0] > 0 && list.findViewHolderForAdapterPosition(at[0]) instanceof PaymentMethodsAdapter.PaymentMethodViewHolder;
        });
        CreditCardItem card = ((PaymentMethodsAdapter.PaymentMethodViewHolder) list.findViewHolderForAdapterPosition(at[0])).creditCardItem;
        assertEquals("DKK 0.0", ((android.widget.TextView) card.binding.b).getText().toString()); // the card's fee, in the bill's currency
        return card;
    }

    static <T extends androidx.fragment.app.Fragment> T sheet(PaymentFragment payment, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (androidx.fragment.app.Fragment f : payment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @Test
    public void theCvcIsAskedAgainOnceTheTokeniserDroppedItAndAWrongOneIsDeclined() {
        PaymentFragment payment = MenuCardActivityTest.openTipPayment("4111111111111111"); // added with CVC 123
        MenuPaymentActivity host = (MenuPaymentActivity) payment.getActivity();
        Backend.state().advanceClock(3600); // the tokeniser keeps a card's CVC ten minutes
        MenuCardActivityTest.pay(payment);
        CvcSheetFragment cvc = sheet(payment, CvcSheetFragment.class);
        ((MaterialEditText) cvc.binding.textField).getEditText().setText("999");
        LockerActivityTest.tap(cvc.binding.actionButton);
        String declined = host.getString(ag.app.android.R.string.payment_error_contact) + ". "
                + host.getString(ag.app.android.R.string.common_generalErrorContactSupport) + ".";
        waitUntil(() -> shows(host.getWindow().getDecorView(), declined));
        assertEquals(0, Backend.records("receipts").size());

        payment.cvcFilled("123");
        LockerActivityTest.top(host, ReceiptFragment.class);
        assertEquals(1, Backend.records("receipts").size());
    }
}
