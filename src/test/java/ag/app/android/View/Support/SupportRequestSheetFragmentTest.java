package ag.app.android.View.Support;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Support.CreateSupportTicketFragment.CreateSupportTicketFragment;

public class SupportRequestSheetFragmentTest extends BackendTest {

    /** Shaking the phone on the home screen opens the support sheet; without tickets it offers a new one. */
    @Test
    public void shakingOpensSupport() {
        BaseActivity home = (BaseActivity) signIn();
        long t = 1_000_000_000L;
        for (int i = 0; i < 30; i++, t += 20_000_000L) { // 0.6 s of strong movement
            SensorEvent event = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{i % 2 == 0 ? 30f : -30f, 25f, 9.8f}).setTimestamp(t).build();
            home.getShakeDetector().onSensorChanged(event);
        }
        SupportRequestSheetFragment[] sheet = new SupportRequestSheetFragment[1];
        waitUntil(() -> (sheet[0] = (SupportRequestSheetFragment) home.getSupportFragmentManager()
                .findFragmentByTag("SupportRequestFragment")) != null && sheet[0].getView() != null);
        waitUntil(() -> {
            Fragment child = sheet[0].getChildFragmentManager().findFragmentById(R.id.frame_layout);
            return child instanceof CreateSupportTicketFragment;
        });
    }
}
