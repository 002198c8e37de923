package ag.app.android.View.Hotel.CheckOut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import ag.app.android.BackendTest;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.MenuCard.MenuCardActivityTest;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;
import ag.app.android.View.Profile.CreditCard.CardActivityTest;
import backend.Backend;

public class CheckOutActivityTest extends BackendTest {

    /** The checked-in demo user with a stored card opens check-out of CPH-1001 from its hotel universe. */
    public static CheckOutActivity openCheckOut(String card) {
        Backend.deskCheckIn("CPH-1001");
        Activity home = signIn();
        CardActivityTest.addCard(card);
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(home, "CheckOutAction");
        return next(universe, CheckOutActivity.class);
    }

    /** Rates the stay with four stars and submits; the flow moves on to the bill. */
    public static PaymentFragment rateStay(CheckOutActivity checkOut) {
        RateHotelFragment rate = LockerActivityTest.top(checkOut, RateHotelFragment.class);
        rate.getView().findViewById(ag.app.android.R.id.four).performClick();
        LockerActivityTest.tap((View) rate.binding.snapDescriptionLayout);
        return LockerActivityTest.top(checkOut, PaymentFragment.class);
    }

    static String booking() {
        for (String b : Backend.records("bookings")) if (b.contains("CPH-1001")) return b;
        throw new AssertionError("no booking");
    }

    @Test
    public void theStarsAreARowOneToFiveAndStarThreeRatesThree() {
        RateHotelFragment rate = LockerActivityTest.top(openCheckOut("4111111111111111"), RateHotelFragment.class);
        int[] ids = {ag.app.android.R.id.one, ag.app.android.R.id.two, ag.app.android.R.id.three, ag.app.android.R.id.four, ag.app.android.R.id.five};
        View[] stars = java.util.Arrays.stream(ids).mapToObj(rate.getView()::findViewById).toArray(View[]::new);
        waitUntil(() -> stars[0].getWidth() > 0);
        for (int k = 1; k < 5; k++) assertTrue(stars[k].getTop() == stars[0].getTop() && stars[k].getLeft() >= stars[k - 1].getRight());
        stars[2].performClick();
        LockerActivityTest.tap((View) rate.binding.snapDescriptionLayout);
        waitUntil(() -> booking().contains("\"Rating\":{\"Rating\":3"));
    }

    @Test
    public void theStepBarCountsTheHotelsCheckOutStepOnce() {
        CheckOutActivity checkOut = openCheckOut("4111111111111111");
        assertEquals(4, checkOut.presenter.totalSteps); // Minibar, Ratestay, Pay and CheckOut
    }

    @Test
    public void checksOutRatingAndPayingTheStay() {
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo()); // the phone plays the done sound
        CheckOutActivity checkOut = openCheckOut("4111111111111111");
        MenuCardActivityTest.pay(rateStay(checkOut));
        waitUntil(() -> booking().contains("Checkedout"));
        assertTrue(booking().contains("\"Rating\""));
        assertTrue(Backend.records("receipts").get(0).contains("Stay "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // the loader shows the completed state
        assertTrue(checkOut.isFinishing());
        assertTrue(shadowOf(checkOut).getResultIntent().getBooleanExtra("CompletedFlowKey", false));
    }
}
