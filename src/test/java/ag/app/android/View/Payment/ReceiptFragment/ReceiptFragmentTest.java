package ag.app.android.View.Payment.ReceiptFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import ag.app.android.BackendTest;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.MenuCard.MenuCardActivityTest;
import ag.app.android.View.MenuCard.Payment.MenuPaymentActivity;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;

public class ReceiptFragmentTest extends BackendTest {

    /** A restaurant bill paid with a tip by card: its payment screen, showing the receipt. */
    public static MenuPaymentActivity paidBill() {
        PaymentFragment payment = MenuCardActivityTest.openTipPayment("4111111111111111");
        MenuPaymentActivity host = (MenuPaymentActivity) payment.getActivity();
        MenuCardActivityTest.pay(payment);
        LockerActivityTest.top(host, ReceiptFragment.class);
        return host;
    }

    @Test
    public void theReceiptIsSharedAsAnImageOnceStorageIsAllowed() {
        MenuPaymentActivity host = paidBill();

        host.navBar.binding.rightAction.performClick(); // without storage access only the disclosure shows
        assertNull(shadowOf(host).getNextStartedActivity());
        sharesAsImage(host, host.navBar.binding.rightAction);
    }

    /** With storage allowed, the share icon puts the receipt's picture in the gallery and offers it to share. */
    public static void sharesAsImage(android.app.Activity host, android.view.View share) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri stored = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"); // the gallery's first picture
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(host.getContentResolver()).registerOutputStream(stored, gallery);
        share.performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertEquals(stored, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(gallery.size() > 0); // the receipt's picture went to the gallery
    }
}
