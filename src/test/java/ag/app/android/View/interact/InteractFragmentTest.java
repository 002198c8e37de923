package ag.app.android.View.interact;

import static ag.app.android.View.Hotel.CheckIn.CheckInActivityTest.MRZ;
import static ag.app.android.View.Hotel.CheckIn.CheckInActivityTest.openScanner;
import static ag.app.android.View.Hotel.CheckIn.CheckInActivityTest.passportPhoto;
import static ag.app.android.View.Hotel.CheckIn.CheckInActivityTest.takePicture;
import static ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragmentTest.find;
import static ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragmentTest.shown;
import static ag.app.android.View.Profile.ProfileFragmentTest.openProfile;
import static ag.app.android.View.Profile.ProfileFragmentTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.concurrent.CountDownLatch;

import ag.app.android.BackendTest;
import ag.app.android.Model.PassportInfo;
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment;
import ag.app.android.Model.RegistrationCard.VerificationCompleteFragment;
import ag.app.android.R;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivityTest;
import ag.app.android.View.Hotel.Passport.NFCScan.NFCScanningSheetFragment;
import ag.app.android.View.Profile.ProfileFragment;

@Config(shadows = SimulatedPassportChip.ShadowChipIsoDep.class)
public class InteractFragmentTest extends BackendTest {

    /** A small face picture (JPEG), as a passport chip's DG2 holds it. */
    static byte[] face() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /** The profile's travel identity card. */
    static InteractFragment card(ProfileFragment profile) {
        return (InteractFragment) profile.getChildFragmentManager().findFragmentById(R.id.interact_fragment);
    }

    /**
     * On a phone with NFC, from the card's "Set up now": the passport's data page photographed (CheckInActivityTest's
     * Danish passport), "start scanning", and the given chip held to the phone, its tag handed to the screen as the
     * system's foreground dispatch does. Returns the passport screen.
     */
    static ActivityController<InteractPassportActivity> setUpWithChip(ProfileFragment profile, SimulatedPassportChip chip) throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(profile.requireActivity().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        tap(card(profile).binding.addPassportBtn);
        Intent started = shadowOf(profile.requireActivity()).getNextStartedActivity();
        assertEquals("ADD_PASSPORT", started.getStringExtra("PASSPORT_KEY"));
        ActivityController<InteractPassportActivity> add = Robolectric.buildActivity(InteractPassportActivity.class, started).setup();
        ScanVerificationFragment scan = openScanner(add.get());
        takePicture(scan, passportPhoto(850));
        View start = scan.getView().findViewById(R.id.start_scanning_btn);
        waitUntil(() -> start.getVisibility() == View.VISIBLE); // the zone is read: now the chip
        tap(start);
        NFCScanningSheetFragment sheet = shown(add.get().getSupportFragmentManager(), NFCScanningSheetFragment.class);
        SimulatedPassportChip.present = chip;
        Tag tag = Tag.createMockTag(new byte[] {4, 1, 2, 3}, new int[] {TagTechnology.ISO_DEP}, new Bundle[] {new Bundle()}, 0);
        Intent dispatch = shadowOf(shadowOf(NfcAdapter.getDefaultAdapter(add.get())).getIntent()).getSavedIntent();
        add.newIntent(new Intent(dispatch).setAction(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        return add;
    }

    @Test
    public void passportReadFromItsChipBecomesTheVerifiedTravelIdentity() throws Exception {
        ProfileFragment profile = openProfile();
        InteractFragment card = card(profile);
        assertEquals(profile.getString(R.string.interact_travelIdentity_setupNow), card.binding.addPassportBtn.getButtonText());
        byte[] face = face();
        ActivityController<InteractPassportActivity> add = setUpWithChip(profile, new SimulatedPassportChip(MRZ, face));
        VerificationCompleteFragment complete = shown(add.get().getSupportFragmentManager(), VerificationCompleteFragment.class);

        PassportInfo stored = card.userDb.getPassportInfo(card.preferences.getCurrentUser().getUserId());
        assertEquals("JENSEN", stored.getSurname());
        assertEquals("METTE", stored.getGivenName());
        assertEquals("AB1234567", stored.getPassportNo());
        assertEquals("15-03-1985", stored.getBirthDate());
        assertEquals("01-01-2032", stored.getExpiryDate());
        assertEquals(MRZ[0], stored.getTopMRZLine());
        assertEquals(MRZ[1], stored.getBottomMRZLine());
        assertArrayEquals(face, java.util.Base64.getMimeDecoder().decode(stored.getImage())); // the chip's face picture

        tap(complete.binding.button);
        waitUntil(() -> add.get().isFinishing());
        HotelUniverseActivityTest.backTo(profile.requireActivity());
        waitUntil(() -> profile.getString(R.string.interact_travelIdentity_seePassport).equals(card.binding.addPassportBtn.getButtonText()));
        assertEquals(profile.getString(R.string.interact_travelIdentity_verifiedIdentity), card.binding.addPassportTitle.getText().toString());
    }

    @Test
    public void chipOfAnotherPassportRefusesTheKeysAndNothingIsStored() throws Exception {
        ProfileFragment profile = openProfile();
        // the ICAO specimen's chip: the keys from the photographed passport's zone don't open it
        SimulatedPassportChip other = new SimulatedPassportChip(new String[] {"P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<",
                "L898902C36UTO7408122F1204159ZE184226B<<<<<10"}, face());
        ActivityController<InteractPassportActivity> add = setUpWithChip(profile, other);
        NFCScanningSheetFragment sheet = find(add.get().getSupportFragmentManager(), NFCScanningSheetFragment.class);
        assertEquals(View.INVISIBLE, ((View) sheet.binding.snapDescriptionLayout).getVisibility()); // reading
        // the sheet shows its description again (the reading progress goes away), for the user to try again
        waitUntil(() -> ((View) sheet.binding.snapDescriptionLayout).getVisibility() == View.VISIBLE
                && ((View) sheet.binding.navbar).getVisibility() == View.INVISIBLE);
        assertTrue(other.keysRefused);
        assertNull(card(profile).userDb.getPassportInfo(card(profile).preferences.getCurrentUser().getUserId()));
        assertNull(find(add.get().getSupportFragmentManager(), VerificationCompleteFragment.class));
    }

    @Test
    public void chipSheetClosedWhileTheChipIsReadEndsTheRead() throws Exception {
        ProfileFragment profile = openProfile();
        CountDownLatch closed = new CountDownLatch(1);
        SimulatedPassportChip chip = new SimulatedPassportChip(MRZ, face()) {
            @Override
            synchronized byte[] transceive(byte[] apdu) throws GeneralSecurityException {
                try {
                    closed.await(); // the chip is still being read when the user closes the sheet
                } catch (InterruptedException e) {
                    throw new GeneralSecurityException(e);
                }
                return super.transceive(apdu);
            }
        };
        ActivityController<InteractPassportActivity> add = setUpWithChip(profile, chip);
        ScanVerificationFragment scan = find(add.get().getSupportFragmentManager(), ScanVerificationFragment.class);
        find(add.get().getSupportFragmentManager(), NFCScanningSheetFragment.class).dismiss();
        waitUntil(() -> scan.getView().findViewById(R.id.start_scanning_btn).getVisibility() == View.VISIBLE);
        closed.countDown();
        AsyncTask<?, ?, ?> read = ReflectionHelpers.getField(scan, "nfcTask");
        waitUntil(() -> read.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(find(add.get().getSupportFragmentManager(), VerificationCompleteFragment.class));
    }
}
