package ag.app.android.View.HomeScreen.Connect.NFCSharing;

import static ag.app.android.View.HomeScreen.Connect.ShareBookingFragmentTest.BO;
import static ag.app.android.View.HomeScreen.Connect.ShareBookingFragmentTest.guestsOf;
import static ag.app.android.View.HomeScreen.Connect.ShareBookingFragmentTest.withBo;
import static ag.app.android.View.Locker.LockerActivityTest.openHotelUniverse;
import static ag.app.android.View.Locker.LockerActivityTest.top;
import static ag.app.android.View.UserManagement.LogIn.LoginActivityTest.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.Arrays;

import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.Service.HostCardEmulationService;
import ag.app.android.Utils.ProfileManager;
import ag.app.android.View.HomeScreen.Connect.ShareBookingFragment;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.SplashScreen.SplashScreenActivity;
import backend.Backend;

public class ShareBookingNfcActivityTest extends BackendTest {

    static void nfcHardware() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    /** Opens the NFC share of the demo user's CPH-1001 from the share screen's NFC action, on a phone with NFC on. */
    static ShareBookingNfcActivity openNfcShare() {
        nfcHardware();
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        ShareBookingFragment share = top(openHotelUniverse(signIn(), "ShareAction"), ShareBookingFragment.class);
        ((View) share.binding.appBar.binding.rightAction).performClick();
        return next(share.requireActivity(), ShareBookingNfcActivity.class);
    }

    /** What the other phone's NFC reader does with a Type 4 tag: selects the NDEF file and reads the message. */
    static Uri readTag(HostCardEmulationService tag) {
        byte[] ok = {(byte) 0x90, 0x00};
        assertArrayEquals(ok, tag.processCommandApdu(HostCardEmulationService.APDU_SELECT, null));
        assertArrayEquals(ok, tag.processCommandApdu(HostCardEmulationService.CAPABILITY_CONTAINER_OK, null));
        tag.processCommandApdu(HostCardEmulationService.READ_CAPABILITY_CONTAINER, null);
        assertArrayEquals(ok, tag.processCommandApdu(HostCardEmulationService.NDEF_SELECT_OK, null));
        byte[] len = tag.processCommandApdu(HostCardEmulationService.NDEF_READ_BINARY_NLEN, null);
        int length = ((len[0] & 0xFF) << 8) | (len[1] & 0xFF);
        byte[] data = tag.processCommandApdu(new byte[]{0x00, (byte) 0xB0, 0x00, 0x02, (byte) length}, null);
        try {
            return new NdefMessage(Arrays.copyOf(data, length)).getRecords()[0].toUri();
        } catch (android.nfc.FormatException e) {
            throw new AssertionError(e);
        }
    }

    /** Serves the share link the screen started the card emulation with. */
    static HostCardEmulationService tagOf(ShareBookingNfcActivity nfc) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(nfc).getNextStartedService()) != null
                && started[0].getComponent().getClassName().equals(HostCardEmulationService.class.getName()));
        return Robolectric.buildService(HostCardEmulationService.class, started[0]).create().startCommand(0, 1).get();
    }

    /** The reading phone's app, signed in as Bo, opens the link from the tag. */
    static NavigationDrawerActivity openOnBosPhone(Uri link) {
        signIn(BO);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, link)).setup().get();
        return next(splash, NavigationDrawerActivity.class);
    }

    @Test
    public void aTapHandsTheBookingToThePhoneThatReadsIt() {
        withBo();
        ShareBookingNfcActivity nfc = openNfcShare();
        Uri link = readTag(tagOf(nfc));
        waitUntil(() -> ((ProfileManager) nfc.binding.benefitsImage).getRoot().getVisibility() == View.VISIBLE);
        assertEquals("share.example", link.getHost());
        openOnBosPhone(link);
        waitUntil(() -> guestsOf("CPH-1001").contains(COUNTRY_CODE + BO));
    }

    @Test
    public void aReaderThatHasOnlyTheFirstPartOfTheLinkIsNotTakenForAShare() {
        ShareBookingNfcActivity nfc = openNfcShare();
        HostCardEmulationService tag = tagOf(nfc);
        tag.processCommandApdu(HostCardEmulationService.NDEF_SELECT_OK, null);
        tag.processCommandApdu(new byte[]{0x00, (byte) 0xB0, 0x00, 0x02, 0x05}, null); // the link's first 5 bytes
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(View.VISIBLE, ((ProfileManager) nfc.binding.benefitsImage).getRoot().getVisibility());
    }

    @Test
    public void aLinkReadAfterTenMinutesIsRefused() {
        withBo();
        Uri link = readTag(tagOf(openNfcShare()));
        Backend.state().advanceClock(601);
        NavigationDrawerActivity home = openOnBosPhone(link);
        waitUntil(() -> shows(home, R.string.shareBooking_unableToShare));
        assertFalse(guestsOf("CPH-1001").contains(COUNTRY_CODE + BO));
    }

    @Test
    public void withNfcOffTheScreenPointsToTheSettingsAndAsksForNoLink() {
        nfcHardware();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
        ShareBookingFragment share = top(openHotelUniverse(signIn(), "ShareAction"), ShareBookingFragment.class);
        ((View) share.binding.appBar.binding.rightAction).performClick();
        ShareBookingNfcActivity nfc = next(share.requireActivity(), ShareBookingNfcActivity.class);
        assertEquals(View.VISIBLE, ((ag.app.android.aeroguest.databinding.RoomFacilityLayoutBinding) nfc.binding.benefitsSubtitle).rootView.getVisibility());
        assertTrue(Backend.records("nfcShares").isEmpty());
    }
}
