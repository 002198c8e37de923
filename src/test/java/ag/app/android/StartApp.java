package ag.app.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import backend.Backend;

/**
 * The start, hosted by Robolectric: starts the backend replacement on the port of the app's
 * backend_url setting, lets Robolectric create AeroGuestApplication from the manifest, launches
 * the manifest's launcher activity, follows the screens it opens and prints the one it reaches.
 * Run: mvn -B test -Dtest=StartApp (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start(8089);
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage("ag.app.android");
            launch.setComponent(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(launch, 0).getComponentInfo().getComponentName());
            Activity screen = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
            for (int hop = 0; hop < 5; hop++) {
                System.out.println("screen: " + screen.getClass().getName());
                for (int i = 0; i < 50; i++) {
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
                if (next == null) break;
                screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            }
            System.out.println("reached: " + screen.getClass().getName());
            printTexts(screen.getWindow().getDecorView());
        } finally {
            Backend.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
