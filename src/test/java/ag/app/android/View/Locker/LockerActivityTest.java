package ag.app.android.View.Locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.View.Components.AgButton;
import ag.app.android.aeroguest.databinding.AgButtonBinding;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Locker.Grab.GrabOptionsFragment;
import ag.app.android.View.Locker.LockerAmountFragment.LockerAmountFragment;
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment;
import ag.app.android.View.Locker.LockerRentDurationFragment.LockerRentDurationFragment;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;
import ag.app.android.View.Signature.SignatureFragment;
import ag.app.android.View.MenuCard.MenuCardActivityTest;
import ag.app.android.View.Profile.CreditCard.CardActivityTest;
import backend.Backend;

public class LockerActivityTest extends BackendTest {

    /** Chooses lockers of the hotel's first area for some days on the locker screen, up to its information screen. */
    static LockerInformationFragment openLockerInformation(LockerActivity locker, int lockers, int days) {
        GrabOptionsFragment areas = top(locker, GrabOptionsFragment.class);
        areas.onAreaClicked(areas.presenter.reservationDetails.getHotelFacilityRules().get(0));
        LockerAmountFragment amount = top(locker, LockerAmountFragment.class);
        assertEquals(3, ((NumberPicker) amount.binding.italic).getMaxValue()); // the area's free lockers
        ((NumberPicker) amount.binding.italic).setValue(lockers);
        tap((View) amount.binding.fontWeights);
        LockerRentDurationFragment duration = top(locker, LockerRentDurationFragment.class);
        NumberPicker dayPicker = (NumberPicker) duration.binding.benefitsSubtitle;
        dayPicker.setValue(days);
        shadowOf(dayPicker).getOnValueChangeListener().onValueChange(dayPicker, 1, days);
        tap((View) duration.binding.imageProgress);
        return top(locker, LockerInformationFragment.class);
    }

    /** Rents lockers of the hotel's first area for some days on the locker screen, up to its payment screen. */
    public static PaymentFragment rentALocker(LockerActivity locker, int lockers, int days) {
        LockerInformationFragment information = openLockerInformation(locker, lockers, days);
        information.continueFlow();
        sign(top(locker, SignatureFragment.class));
        PaymentFragment payment = top(locker, PaymentFragment.class);
        assertEquals("LockerReservation", payment.getArguments().getString("PaymentType"));
        return payment;
    }

    @Test
    public void rentsThreeLockersForThreeDaysToTheirBill() {
        HotelUniverseActivity universe = openHotelUniverse(signIn(), "RentAgainAction");
        PaymentFragment payment = rentALocker(next(universe, LockerActivity.class), 3, 3);
        LockerActivity locker = (LockerActivity) payment.getActivity();
        Bill bill = locker.presenter.paymentDb.getBill(payment.getArguments().getString("billId"));
        assertEquals(540.0, bill.getTotalAmount(), 0.001); // three lockers of one area at 60, three days
        LockerRentDurationFragment duration = top(locker, LockerRentDurationFragment.class);
        assertEquals("Price: DKK " + String.format("%.2f", bill.getTotalAmount()), ((TextView) ((AgButtonBinding) duration.binding.benefitsImage).loader).getText().toString());
        String ends = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(3).toString();
        assertTrue(Backend.records("bookings").stream().anyMatch(b -> b.contains(locker.presenter.reservationId) && b.contains("\"EndDate\":\"" + ends + "\"")));
        assertTrue(shows(payment.getView(), ends)); // the locker reservation's own dates: the stay ends in two days
    }

    @Test
    public void checkingOutOfAnUnpaidLockerShowsTheServersReason() {
        HotelUniverseActivity universe = openHotelUniverse(signIn(), "RentAgainAction");
        PaymentFragment payment = rentALocker(next(universe, LockerActivity.class), 1, 1);
        String lockerBooking = ((LockerActivity) payment.getActivity()).presenter.reservationId;
        Intent intent = new Intent(universe, HotelUniverseActivity.class).setAction("LockerCheckOutAction")
                .putExtra("Action", "LockerCheckOutAction").putExtra("bookingId", lockerBooking);
        HotelUniverseActivity lockerUniverse = Robolectric.buildActivity(HotelUniverseActivity.class, intent).setup().get();
        waitUntil(() -> shows(lockerUniverse.getWindow().getDecorView(), "The locker bill must be paid first"));
    }

    @Test
    public void aPaidLockerIsCheckedOut() {
        HotelUniverseActivity universe = openHotelUniverse(signIn(), "RentAgainAction");
        CardActivityTest.addCard("4111111111111111");
        PaymentFragment payment = rentALocker(next(universe, LockerActivity.class), 1, 1);
        String billId = payment.getArguments().getString("billId");
        String lockerBooking = ((LockerActivity) payment.getActivity()).presenter.reservationId;
        MenuCardActivityTest.pay(payment);
        waitUntil(() -> Backend.records("bills").stream().anyMatch(b -> b.contains("\"Id\":\"" + billId + "\"")
                && b.contains("\"Paid\":true") && !b.contains("\"Paid\":false")));
        Intent intent = new Intent(universe, HotelUniverseActivity.class).setAction("LockerCheckOutAction")
                .putExtra("Action", "LockerCheckOutAction").putExtra("bookingId", lockerBooking);
        HotelUniverseActivity lockerUniverse = Robolectric.buildActivity(HotelUniverseActivity.class, intent).setup().get();
        waitUntil(() -> shows(lockerUniverse.getWindow().getDecorView(), "Check-out complete"));
        assertTrue(Backend.records("bookings").stream().anyMatch(b -> b.contains(lockerBooking) && b.contains("Checkedout")));
    }

    @Test
    public void theLockerInformationShowsTheHotelsCardAndSigningItIsKeptForTheStay() {
        HotelUniverseActivity universe = openHotelUniverse(signIn(), "RentAgainAction");
        LockerInformationFragment information = openLockerInformation(next(universe, LockerActivity.class), 1, 1);
        LockerActivity locker = (LockerActivity) information.getActivity();
        assertEquals("Lockers are emptied at check-out.", ((TextView) information.binding.orSignUpText).getText().toString());
        tap((View) information.binding.linkedInLogo); // the sign button
        sign(top(locker, SignatureFragment.class));
        PaymentFragment payment = top(locker, PaymentFragment.class); // signed before the locker is reserved, so to the stay
        String stay = universe.presenter.booking.getId();
        assertTrue(Backend.records("cards.signed").stream().anyMatch(c -> c.contains("\"Type\":\"Locker\"") && c.contains("\"BookingId\":\"" + stay + "\"")));
        assertNotNull(payment.getArguments().getString("billId"));
    }

    @Test
    public void aDailyPriceWithCentsShowsAndSendsOnItsMoneyValue() {
        String locker = "{\"Id\": \"l-%1$d\", \"Number\": \"L%1$d\", \"FacilityId\": \"lf-1\", \"DailyPrice\": 8.1, \"PriceType\": \"Daily\", \"CurrencyCode\": \"DKK\", \"LockerImage\": \"\"}";
        Backend.hotelSetting("h-cph", "Lockers", "[" + String.format(locker, 1) + "," + String.format(locker, 2) + "," + String.format(locker, 3) + "]");
        HotelUniverseActivity universe = openHotelUniverse(signIn(), "RentAgainAction");
        LockerInformationFragment information = openLockerInformation(next(universe, LockerActivity.class), 1, 3);
        assertEquals("Price: DKK 24.30", ((TextView) information.lockerBinding.loader).getText().toString()); // 8.1 a day for three days
    }

    @Test
    public void aDurationChosenAfterTheScreenTurnsGoesOnWithTheAssignedLockers() {
        HotelUniverseActivity universe = openHotelUniverse(signIn(), "RentAgainAction");
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(universe).getNextStartedActivity()) != null);
        ActivityController<LockerActivity> locker = Robolectric.buildActivity(LockerActivity.class, started[0]).setup();
        GrabOptionsFragment areas = top(locker.get(), GrabOptionsFragment.class);
        areas.onAreaClicked(areas.presenter.reservationDetails.getHotelFacilityRules().get(0));
        LockerAmountFragment amount = top(locker.get(), LockerAmountFragment.class);
        ((NumberPicker) amount.binding.italic).setValue(2);
        tap((View) amount.binding.fontWeights);
        top(locker.get(), LockerRentDurationFragment.class);
        locker.recreate(); // the phone is turned
        tap((View) top(locker.get(), LockerRentDurationFragment.class).binding.imageProgress);
        top(locker.get(), LockerInformationFragment.class);
        assertEquals(2, locker.get().presenter.hotelLockers.size());
    }

    @Test
    public void anHourlyLockerRentedToTheFirstTimePastMidnightIsReservedUntilThen() {
        Backend.hotelSetting("h-cph", "Lockers", "[{\"Id\": \"l-1\", \"Number\": \"L1\", \"FacilityId\": \"lf-1\", \"DailyPrice\": 60, \"PriceType\": \"Hourly\", \"CurrencyCode\": \"DKK\", \"LockerImage\": \"\"}]");
        HotelUniverseActivity universe = openHotelUniverse(signIn(), "RentAgainAction");
        LockerActivity locker = next(universe, LockerActivity.class);
        GrabOptionsFragment areas = top(locker, GrabOptionsFragment.class);
        areas.onAreaClicked(areas.presenter.reservationDetails.getHotelFacilityRules().get(0));
        tap((View) top(locker, LockerAmountFragment.class).binding.fontWeights);
        LockerRentDurationFragment duration = top(locker, LockerRentDurationFragment.class);
        NumberPicker timePicker = (NumberPicker) duration.binding.benefitsTitle;
        timePicker.setValue(timePicker.getMaxValue()); // the last time offered, just past midnight
        shadowOf(timePicker).getOnValueChangeListener().onValueChange(timePicker, 0, timePicker.getMaxValue());
        tap((View) duration.binding.imageProgress);
        assertTrue(locker.presenter.reservationHours * 60 + locker.presenter.reservationMinutes > 0);
    }

    /** Draws a stroke on the signature pad once it is laid out, then taps the screen's sign button. */
    public static void sign(SignatureFragment signature) {
        View pad = (View) signature.binding.snapDescriptionLayout;
        waitUntil(() -> pad.getWidth() > 0 && pad.getHeight() > 0);
        int[][] stroke = {{MotionEvent.ACTION_DOWN, 20, 20}, {MotionEvent.ACTION_MOVE, 60, 50}, {MotionEvent.ACTION_MOVE, 120, 70}, {MotionEvent.ACTION_UP, 160, 60}};
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] p : stroke) pad.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, p[0], p[1], p[2], 0));
        tap((View) signature.binding.navbar);
    }

    /** Taps a view the way a finger does; an AgButton takes taps on its inner layout. */
    public static void tap(View view) {
        ((View) (view instanceof AgButton ? ((AgButton) view).binding.agButton : view)).performClick();
    }

    public static <T extends Fragment> T top(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Opens the demo user's stay CPH-1001 from the bookings list as its card does, with the card's action. */
    public static HotelUniverseActivity openHotelUniverse(Activity home, String action) {
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) home.getApplication()).component;
        String userId = component.preferences().getCurrentUser().getUserId();
        ReservationModel[] booking = new ReservationModel[1];
        waitUntil(() -> {
            List<ReservationModel> list = component.bookingsDbProvider.get().getActiveBookingList(userId);
            if (list != null) for (ReservationModel b : list) if ("CPH-1001".equals(b.getPMSBookingNumber())) booking[0] = b;
            return booking[0] != null;
        });
        Intent intent = new Intent(home, HotelUniverseActivity.class).putExtra("bookingId", booking[0].getId());
        if (action != null) intent.setAction(action).putExtra("Action", action);
        HotelUniverseActivity universe = Robolectric.buildActivity(HotelUniverseActivity.class, intent).setup().get();
        waitUntil(() -> universe.presenter.booking != null);
        return universe;
    }
}
