package ag.app.android.View.Payment.PayFragment;

import android.app.Activity;

import org.junit.Test;

import ag.app.android.BackendTest;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import ag.app.android.View.Hotel.CheckOut.ConfirmFragment;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragmentTest;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Profile.CreditCard.CardActivityTest;
import backend.Backend;

public class CreditCardAuthorizationFragmentTest extends BackendTest {

    @Test
    public void aPrepaidStaysCardOnFileIsAuthorisedAtCheckIn() {
        Backend.hotelSetting("h-cph", "PreAuthorisation", "true"); // the hotel wants a card on file
        Backend.hotelSetting("h-cph", "CheckInFlow", "[\"Pay\"]");
        Backend.bookingSetting("CPH-1001", "Prepaid", "true"); // nothing left to pay
        Activity home = signIn();
        CardActivityTest.addCard("4111111111111111");
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(home, null);
        universe.onButtonClicked("CheckInAction", universe.presenter.booking, null);
        CheckInActivity checkIn = next(universe, CheckInActivity.class);

        CreditCardAuthorizationFragment[] auth = new CreditCardAuthorizationFragment[1];
        waitUntil(() -> (auth[0] = ChooseRoomOptionsFragmentTest.find(checkIn.getSupportFragmentManager(),
                CreditCardAuthorizationFragment.class)) != null && auth[0].getView() != null
                && auth[0].presenter.cardinalSessionId != null && auth[0].binding.confirmButton.isEnabled());
        LockerActivityTest.tap(auth[0].binding.confirmButton);
        waitUntil(() -> Backend.records("bills").stream().anyMatch(b -> b.contains("\"PreAuthorisedCardId\"")));
        waitUntil(() -> ChooseRoomOptionsFragmentTest.find(checkIn.getSupportFragmentManager(), ConfirmFragment.class) != null); // the check-in goes on
    }
}
