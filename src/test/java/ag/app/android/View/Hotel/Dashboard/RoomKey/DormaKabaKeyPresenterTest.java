package ag.app.android.View.Hotel.Dashboard.RoomKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import backend.Backend;

import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager;
import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValue;

public class DormaKabaKeyPresenterTest extends BackendTest {

    @After
    public void leaveTheKeyScreen() {
        RoomKeyBottomSheetFragmentTest.closeKey();
    }

    /** The key file the phone's DormaKaba SDK holds for the booking with this PMS number (null when none). */
    public static TelmerexNeonFile keyFile(String pmsBookingNumber) {
        TelmerexMobileSdkManager sdk = ((AeroGuestApplication) org.robolectric.RuntimeEnvironment.getApplication()).dormaKabaKeyService.mManager;
        try {
            for (TelmerexNeonFile file : sdk.getAllFiles()) {
                for (TelmerexNeonFileMetaValue value : file.getMetaData().values()) {
                    if (pmsBookingNumber.equals(value.getStringValue())) return file;
                }
            }
        } catch (TelmerexMobileSdkException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /**
     * The key screen has the backend create the phone's endpoint, the SDK registers with it and synchronises the
     * booking's key file, which the screen activates for the lock. The SDK's BLE layer offers it to no reader here:
     * its GATT server does not open on this host, so the lock is not opened.
     */
    @Test
    public void dormaKabaKeyIsRegisteredSynchronisedAndActivatedForTheLock() {
        RoomKeyBottomSheetFragmentTest.deviceReady();
        Backend.lockProvider("h-cph", "DormaKaba");
        Backend.deskCheckIn("CPH-1001");
        RoomKeyBottomSheetFragment sheet = RoomKeyBottomSheetFragmentTest.sheet(RoomKeyBottomSheetFragmentTest.openKey(), RoomKeyBottomSheetFragment.class);
        waitUntil(() -> RoomKeyBottomSheetFragmentTest.recorded("endpoints", "\"Vendor\":\"DormaKaba\"", "\"Setup\":true")); // registered
        waitUntil(() -> Backend.records("endpoints").toString().contains("\"Status\":\"ISSUED\"")); // the key, issued for the stay
        waitUntil(() -> keyFile("CPH-1001") != null); // synchronised
        waitUntil(() -> keyFile("CPH-1001").isActivated());
        assertEquals("Hold your phone close to the lock", sheet.binding.mainLayoutImageText.getText().toString());
    }
}
