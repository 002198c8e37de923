package ag.app.android.View.HomeScreen.Connect;

import static ag.app.android.View.Locker.LockerActivityTest.openHotelUniverse;
import static ag.app.android.View.Locker.LockerActivityTest.top;
import static ag.app.android.View.Profile.ProfileFragmentTest.tap;
import static ag.app.android.View.UserManagement.LogIn.LoginActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import ag.app.android.BackendTest;
import ag.app.android.View.SplashScreen.SplashScreenActivityTest;
import ag.app.android.R;
import backend.Backend;

public class ShareBookingFragmentTest extends BackendTest {

    /** A second user of the app, owner of CPH-1003. */
    public static final String BO = "20000002";

    /** Restarts the backend with the seed plus Bo (demo password). */
    public static void withBo() {
        JsonObject seed = SplashScreenActivityTest.seed();
        JsonObject bo = seed.getAsJsonArray("Users").get(0).getAsJsonObject().deepCopy();
        bo.addProperty("FirstName", "Bo");
        bo.addProperty("LastName", "Berg");
        bo.addProperty("PhoneNumber", COUNTRY_CODE + BO);
        bo.addProperty("Email", "bo@example.com");
        JsonArray claims = new JsonArray();
        claims.add("CPH-1003");
        bo.add("Claims", claims);
        seed.getAsJsonArray("Users").add(bo);
        SplashScreenActivityTest.restartWithSeed(seed.toString());
    }

    /** The guests the backend holds on the booking, as JSON text. */
    public static String guestsOf(String pmsBookingNumber) {
        return Backend.records("bookings").stream().filter(b -> b.contains("\"PMSBookingNumber\":\"" + pmsBookingNumber + "\""))
                .map(b -> JsonParser.parseString(b).getAsJsonObject().get("Guests").toString()).findFirst().orElse("");
    }

    /** Opens the share screen of the demo user's CPH-1001 from its booking card and sends it to the number. */
    static ShareBookingFragment shareWith(String phone) {
        ShareBookingFragment share = top(openHotelUniverse(signIn(), "ShareAction"), ShareBookingFragment.class);
        waitUntil(() -> share.binding.countryCodePrefix.getText().length() > 0);
        share.setDefaultCountryCode(COUNTRY_CODE); // as picking Denmark in the country list
        share.binding.inputPhoneNumber.setText(phone);
        tap(share.binding.submitButton);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button));
        return share;
    }

    @Test
    public void sharingWithAnotherUserAddsThemToTheBooking() {
        withBo();
        ShareBookingFragment share = shareWith(BO);
        waitUntil(() -> guestsOf("CPH-1001").contains(COUNTRY_CODE + BO));
        RecyclerView list = (RecyclerView) share.binding.sharedWithList;
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        assertEquals(View.VISIBLE, share.binding.sharedWithLayout.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        SharedWithAdapter.SharedWithViewHolder row = (SharedWithAdapter.SharedWithViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Bo Berg", row.guestName.getText().toString());
        assertTrue(shows(row.layout, share.getString(R.string.cardDetails_remove))); // the remove card holds its label
    }

    @Test
    public void aNumberWithoutAnAccountGetsAnInvitation() {
        shareWith("20000077");
        waitUntil(() -> Backend.records("invites").stream().anyMatch(i -> i.contains(COUNTRY_CODE + "20000077")));
        assertTrue(Backend.state().outbox().stream().anyMatch(m -> m.contains(COUNTRY_CODE + "20000077")));
    }

    @Test
    public void sharingWithYourOwnNumberIsRefused() {
        ShareBookingFragment share = shareWith(PHONE);
        waitUntil(() -> shows(share.requireActivity(), R.string.shareBooking_cannotShareWithYourself));
        assertTrue(Backend.records("invites").isEmpty());
    }
}
