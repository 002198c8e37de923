package ag.app.android.View.Snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ag.app.android.BackendTest;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import backend.Backend;

public class SnapActivityTest extends BackendTest {

    @Test
    public void aSessionLinkedOnTheWebCheckInPageClaimsTheBookingAndOpensCheckIn() {
        signIn();
        SnapActivity snap = Robolectric.buildActivity(SnapActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/s/h-cph/CPH-1002"))).setup().get();
        TextView number = (TextView) snap.binding.snapNumberText;
        waitUntil(() -> number.getText().length() > 0);
        // the guest types the number shown into the hotel's web check-in page, which links the booking
        Backend.linkSnapSession(number.getText().toString(), "CPH-1002");
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(snap).getNextStartedActivity()) != null);
        assertEquals(CheckInActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(Backend.records("bookings").stream().anyMatch(b -> b.contains("\"PMSBookingNumber\":\"CPH-1002\"") && b.contains("\"Owner\":true")));
    }
}
