package ag.app.android.View.Hotel.Wifi;

import static ag.app.android.View.Locker.LockerActivityTest.openHotelUniverse;
import static ag.app.android.View.Locker.LockerActivityTest.tap;
import static ag.app.android.View.Locker.LockerActivityTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetwork;

import ag.app.android.BackendTest;
import ag.app.android.Service.WifiService;
import ag.app.android.View.Components.ServiceComponent;
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;

public class WifiInformationFragmentTest extends BackendTest {

    @Test
    public void theHotelWifiIsShownAndJoiningOpensItsPortalOnceOnline() {
        HotelUniverseActivity universe = openHotelUniverse(signIn(), null);
        waitUntil(() -> universe.binding.servicesLayout.getChildCount() > 0);
        for (int i = 0; i < universe.binding.servicesLayout.getChildCount(); i++) {
            ServiceComponent service = (ServiceComponent) universe.binding.servicesLayout.getChildAt(i);
            if ("Wi-Fi".contentEquals(service.binding.labelText.getText())) service.binding.serviceItemLayout.performClick();
        }
        WifiInformationFragment wifi = top(universe, WifiInformationFragment.class);
        assertEquals("HarbourGuest", ((TextView) wifi.binding.plusSign).getText().toString());
        assertEquals("harbour2024", ((TextView) wifi.binding.roomTypeText).getText().toString());
        tap((View) wifi.binding.roomFeature2);
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("harbour2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap((View) wifi.binding.roomFeature1);
        Intent start = shadowOf(app).getNextStartedService();
        while (!start.getComponent().getClassName().equals(WifiService.class.getName())) start = shadowOf(app).getNextStartedService();
        ServiceController<WifiService> controller = Robolectric.buildService(WifiService.class, start).create().startCommand(0, 1);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback[] joined = new ConnectivityManager.NetworkCallback[1];
        waitUntil(() -> {
            for (ConnectivityManager.NetworkCallback c : shadowOf(connectivity).getNetworkCallbacks()) {
                if (c.getClass().getName().startsWith(WifiService.class.getName())) joined[0] = c;
            }
            return joined[0] != null;
        });
        joined[0].onAvailable(ShadowNetwork.newInstance(7));
        Intent portal = shadowOf(app).getNextStartedActivity();
        while (!portal.getComponent().getClassName().equals(BrowserActivity.class.getName())) portal = shadowOf(app).getNextStartedActivity();
        assertEquals("https://wifi.harbour.example/login", portal.getStringExtra("WEB_URL_EXTRA_KEY "));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
