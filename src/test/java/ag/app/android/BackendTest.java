package ag.app.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.View.Components.PasswordField;
import ag.app.android.View.Components.PhoneNumberField;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;
import backend.Backend;

/**
 * Base of the tests that run the app, as Robolectric hosts it, against the backend replacement on
 * the port of the app's backend_url setting (fresh seed state for every test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    /** The seed's demo user. */
    public static final String PHONE = "20000001";
    public static final String COUNTRY_CODE = "+45";
    public static final String PASSWORD = "1234";

    /*
     * On a device Retrofit hands every result to the main thread (it sees the Dalvik VM); the app's
     * callbacks rely on that. Retrofit picks its platform once, when its Platform class loads.
     */
    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, BackendTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @Before
    public void startBackend() {
        if (Boolean.getBoolean("app.logs")) { // mvn test -Dapp.logs=true prints the app's log and the calls
            org.robolectric.shadows.ShadowLog.stream = System.out;
            System.setProperty("backend.verbose", "true");
        }
        Backend.start(8089);
        // a device runs one app per process; here the earlier tests' screens would still hear the bus
        try {
            java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object s : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                if (s != RuntimeEnvironment.getApplication()) EventBus.getDefault().unregister(s);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopBackend() throws InterruptedException {
        // a device ends an app's calls with its process; here a call of this test's app, or its retry, would reach the
        // next test's backend, whose fresh state refuses this session (403) and so logs the next test's app out, and
        // its answer would run in the next test: the calls end here, their answers left in this test's main looper
        okhttp3.Dispatcher calls = ((DaggerIApplicationsComponent) ((AeroGuestApplication) RuntimeEnvironment.getApplication()).component)
                .provideOkHttpClientProvider.get().dispatcher();
        calls.executorService().shutdown();
        calls.cancelAll();
        Backend.stop();
        calls.executorService().awaitTermination(30, java.util.concurrent.TimeUnit.SECONDS);
        // a device starts each process with its own security providers; here one JVM runs every test
        java.security.Security.removeProvider("BC");
        java.security.Security.removeProvider("SC"); // the passport scanner's SpongyCastle
        com.telmerex.mobile.sdk.a_2.a = null; // and its own DormaKaba SDK manager
        com.google.firebase.FirebaseApp.clearInstancesForTest(); // and its own Firebase apps (the TESA one)
        try { // and its own EventBus: a main-thread post still queued here is dropped with the looper, and the
            // bus's main-thread poster would then wait for that message for good, holding every later post
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper and the network threads run until the condition holds (30 s at most: the key screens
     * poll their lock services every 10 s of real time). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Whether the activity shows this string. */
    public static boolean shows(Activity activity, int stringId) {
        return shows(activity.getWindow().getDecorView(), activity.getString(stringId));
    }

    /** Whether the view or one inside it is a TextView showing this text. */
    public static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The activity that the given one started next, created and resumed; fails when none. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue("started " + started[0].getComponent(),
                started[0].getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Logs the demo user in through the login screen; returns the screen after it (home). */
    public static Activity signIn() {
        return signIn(PHONE);
    }

    /** Logs the user with this (+45) phone number and the demo password in through the login screen. */
    public static Activity signIn(String phoneNumber) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PhoneNumberField phone = (PhoneNumberField) login.binding.phoneNumberInput;
        phone.setCountryCode(COUNTRY_CODE);
        phone.setPhoneNumber(phoneNumber);
        ((PasswordField) login.binding.passwordField).setPassword(PASSWORD);
        ((android.view.View) login.binding.login.binding.agButton).performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        shadowOf(login).clearNextStartedActivities(); // the queue is the app's: the test reads what the next screen starts
        return Robolectric.buildActivity(activityClass(started[0]), started[0]).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
