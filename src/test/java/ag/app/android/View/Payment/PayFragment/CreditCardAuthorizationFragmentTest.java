package ag.app.android.View.Payment.PayFragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;

import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.View.Components.CreditCardAuthorizationInformationItem;
import ag.app.android.View.Components.CreditCardItem;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import ag.app.android.View.Hotel.CheckOut.ConfirmFragment;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragmentTest;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Payment.AddCard.AddCardContentFragment;
import ag.app.android.View.Payment.ChooseCreditCard.ChooseCreditCardFragment;
import ag.app.android.View.Profile.CreditCard.CardActivityTest;
import backend.Backend;

public class CreditCardAuthorizationFragmentTest extends BackendTest {

    /** Starts the check-in of a prepaid stay at a hotel that wants a card on file, with these cards added first. */
    static CreditCardAuthorizationFragment openAuthorisation(String... cards) {
        Backend.hotelSetting("h-cph", "PreAuthorisation", "true"); // the hotel wants a card on file
        Backend.hotelSetting("h-cph", "CheckInFlow", "[\"Pay\"]");
        Backend.bookingSetting("CPH-1001", "Prepaid", "true"); // nothing left to pay
        Activity home = signIn();
        for (String card : cards) CardActivityTest.addCard(card);
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(home, null);
        universe.onButtonClicked("CheckInAction", universe.presenter.booking, null);
        CheckInActivity checkIn = next(universe, CheckInActivity.class);

        CreditCardAuthorizationFragment[] auth = new CreditCardAuthorizationFragment[1];
        waitUntil(() -> (auth[0] = ChooseRoomOptionsFragmentTest.find(checkIn.getSupportFragmentManager(),
                CreditCardAuthorizationFragment.class)) != null && auth[0].getView() != null
                && auth[0].presenter.cardinalSessionId != null && auth[0].binding.confirmButton.isEnabled());
        return auth[0];
    }

    @Test
    public void aPrepaidStaysCardOnFileIsAuthorisedAtCheckIn() {
        CreditCardAuthorizationFragment auth = openAuthorisation("4111111111111111");
        confirmAuthorises(auth, "1111");
        waitUntil(() -> ChooseRoomOptionsFragmentTest.find(auth.getActivity().getSupportFragmentManager(), ConfirmFragment.class) != null); // the check-in goes on
    }

    @Test
    public void theTermsLinkOfAHotelWithoutTermsOfItsOwnLeavesTheCardToAuthorise() {
        Backend.hotelSetting("h-cph", "RegistrationCard", "{\"IsEnabled\": true}"); // no terms text of its own
        CreditCardAuthorizationFragment auth = openAuthorisation("4111111111111111");
        TextView notice = ((CreditCardAuthorizationInformationItem) auth.binding.creditCardOnFileItem).binding.text;
        Spanned text = (Spanned) notice.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(notice); // "read the terms"
        confirmAuthorises(auth, "1111");
    }

    /** The id the server gave the user's card ending in these digits. */
    static String cardId(String lastDigits) {
        return Backend.records("cards").stream().map(c -> JsonParser.parseString(c).getAsJsonObject())
                .filter(c -> c.get("MaskedNumber").getAsString().endsWith(lastDigits)).findFirst().get().get("Id").getAsString();
    }

    /** Confirms and waits until the server holds the bill's card on file as this card. */
    static void confirmAuthorises(CreditCardAuthorizationFragment auth, String lastDigits) {
        String cardId = cardId(lastDigits);
        LockerActivityTest.tap(auth.binding.confirmButton);
        waitUntil(() -> Backend.records("bills").stream().anyMatch(b -> b.contains("\"PreAuthorisedCardId\":\"" + cardId + "\"")));
    }

    /** The masked number on the screen's card row. */
    static String shownCard(CreditCardAuthorizationFragment auth) {
        return ((TextView) ((CreditCardItem) auth.binding.primaryPaymentWrapper.getChildAt(0)).binding.e).getText().toString();
    }

    @Test
    public void theCardChosenInTheSheetIsTheOneAuthorised() {
        CreditCardAuthorizationFragment auth = openAuthorisation("4111111111111111", "5555555555554444"); // the last added is primary
        CreditCardItem card = PaymentFragmentTest.cardInSheet(auth, auth.binding.primaryPaymentWrapper, "1111");
        ((LinearLayout) card.binding.h).performClick();
        assertTrue(shownCard(auth).endsWith("1111"));
        confirmAuthorises(auth, "1111");
    }

    @Test
    public void aCardAddedInTheSheetIsTheOneAuthorised() {
        CreditCardAuthorizationFragment auth = openAuthorisation("4111111111111111");
        PaymentFragmentTest.cardInSheet(auth, auth.binding.primaryPaymentWrapper, "1111");
        ChooseCreditCardFragment sheet = (ChooseCreditCardFragment) auth.getChildFragmentManager().findFragmentByTag("SheetTag");
        RecyclerView list = (RecyclerView) sheet.binding.benefitsSubtitle;
        ((LinearLayout) ((PaymentMethodsAdapter.PaymentMethodViewHolder) list.findViewHolderForAdapterPosition(
                sheet.paymentMethodsAdapter.getItemCount() - 1)).creditCardItem.binding.h).performClick(); // "Add a new credit card"
        waitUntil(() -> sheet.getChildFragmentManager().findFragmentById(R.id.choose_credit_card_framelayout) != null);
        CardActivityTest.type((AddCardContentFragment) sheet.getChildFragmentManager().findFragmentById(R.id.choose_credit_card_framelayout),
                "5555555555554444", "ANNA DEMO", "12/30", "123");
        waitUntil(() -> !sheet.isAdded() && shownCard(auth).endsWith("4444"));
        confirmAuthorises(auth, "4444");
    }
}
