package ag.app.android.View.SplashScreen;

import static ag.app.android.View.UserManagement.LogIn.LoginActivityTest.startedNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import ag.app.android.BackendTest;
import ag.app.android.View.Snap.SnapActivity;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;
import backend.Backend;

public class SplashScreenActivityTest extends BackendTest {

    /** Restarts the backend on a copy of the seed with one text replaced. */
    public static void restartWithSeed(String text, String replacement) {
        try {
            String seed = new String(Files.readAllBytes(Path.of("stubs/backend/seed.json")), StandardCharsets.UTF_8);
            assertTrue(seed.contains(text));
            Path file = Files.createTempFile("seed", ".json");
            Files.write(file, seed.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
            System.setProperty("backend.seed", file.toString());
            Backend.start(8089);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        } finally {
            System.clearProperty("backend.seed");
        }
    }

    @Test
    public void anAppBelowTheMinimumVersionIsSentToLogin() {
        restartWithSeed("\"MinimumAppVersion\": \"1.0.0\"", "\"MinimumAppVersion\": \"2.0.0\"");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        waitUntil(splash::isFinishing);
    }

    @Test
    public void aWebCheckInLinkOpensTheSnapScreenForASignedInUser() {
        signIn();
        Uri link = Uri.parse("https://share.example/s/h-cph/CPH-1001");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(NavigationDrawerActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(link, started[0].getData());
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class, started[0]).setup().get();
        assertEquals(SnapActivity.class.getName(), startedNext(home));
    }
}
