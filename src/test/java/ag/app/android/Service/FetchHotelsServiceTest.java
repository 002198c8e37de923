package ag.app.android.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;

public class FetchHotelsServiceTest extends BackendTest {

    @Test
    public void signingInCachesTheHotelsOfTheUsersBookings() {
        // Android hosts the bound service and hands its binder to the app
        Application app = RuntimeEnvironment.getApplication();
        FetchHotelsService service = Robolectric.buildService(FetchHotelsService.class).create().get();
        Intent intent = new Intent(app, FetchHotelsService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        HotelDb hotels = ((DaggerIApplicationsComponent) ((AeroGuestApplication) app).component).hotelDbProvider.get();
        assertNull(hotels.getHotel("h-cph"));

        signIn();
        waitUntil(() -> hotels.getHotel("h-cph") != null);
        assertEquals("AG Harbour Hotel", hotels.getHotel("h-cph").getName());
    }
}
