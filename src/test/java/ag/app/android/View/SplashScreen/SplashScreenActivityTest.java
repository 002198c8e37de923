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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import ag.app.android.BackendTest;
import ag.app.android.View.Snap.SnapActivity;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;
import backend.Backend;

public class SplashScreenActivityTest extends BackendTest {

    /** The backend's seed, as JSON to change before restartWithSeed. */
    public static JsonObject seed() {
        return JsonParser.parseString(seedText()).getAsJsonObject();
    }

    static String seedText() {
        try {
            return Files.readString(Path.of("stubs/backend/seed.json"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Restarts the backend on the given seed. */
    public static void restartWithSeed(String seed) {
        try {
            Path file = Files.createTempFile("seed", ".json");
            Files.writeString(file, seed);
            System.setProperty("backend.seed", file.toString());
            try {
                Backend.start(8089);
            } finally {
                System.clearProperty("backend.seed");
                Files.delete(file);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Restarts the backend on a copy of the seed with one text replaced. */
    public static void restartWithSeed(String text, String replacement) {
        String seed = seedText();
        assertTrue(seed.contains(text));
        restartWithSeed(seed.replace(text, replacement));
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
