package ag.app.android.View.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;

import com.novoda.merlin.MerlinService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;

import java.time.Duration;

import ag.app.android.BackendTest;
import ag.app.android.Control.Preferences;
import ag.app.android.R;
import ag.app.android.View.Profile.ProfileFragmentTest;

public class BaseActivityTest extends BackendTest {

    /** The phone's default network comes or goes; 3 s pass. */
    static void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        Network network = ShadowNetwork.newInstance(1);
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            if (up) callback.onAvailable(network);
            else callback.onLost(network);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Android hosts Merlin's bound service for the screens. */
    private static void hostMerlin() {
        Application app = RuntimeEnvironment.getApplication();
        MerlinService merlin = Robolectric.buildService(MerlinService.class).create().get();
        Intent intent = new Intent(app, MerlinService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), merlin.onBind(intent));
    }

    @Test
    public void tellsTheUserWhenTheNetworkIsLost() {
        hostMerlin();
        Activity home = signIn();
        Preferences preferences = ProfileFragmentTest.preferences(home);

        network(false);
        network(true);
        assertEquals("Connected", preferences.getInternetStatus());
        assertFalse(shows(home, R.string.common_networkNotReachable));

        network(false);
        assertEquals("Disconnected", preferences.getInternetStatus());
        assertTrue(shows(home, R.string.common_networkNotReachable));
    }

    @Test
    public void stillTellsTheUserWhenTheNetworkIsLostAfterTheyLeftTheScreenAndCameBack() {
        hostMerlin();
        Activity signedIn = signIn();
        ActivityController<? extends Activity> home = Robolectric.buildActivity(signedIn.getClass(), signedIn.getIntent()).setup();
        home.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        network(false);
        network(true);
        network(false);
        assertTrue(shows(home.get(), R.string.common_networkNotReachable));
    }
}
