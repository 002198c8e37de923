package ag.app.android.Utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * seismic's shake detector with the sensor manager, the accelerometer and the threshold open to
 * BaseActivity, which registers and unregisters the detector itself. The threshold set here is
 * handed to seismic before each sample is judged.
 */
public class ShakeDetector extends com.squareup.seismic.ShakeDetector {

    public interface Listener extends com.squareup.seismic.ShakeDetector.Listener {
    }

    public int accelerationThreshold = SENSITIVITY_MEDIUM;
    public SensorManager sensorManager;
    public Sensor accelerometer;

    public ShakeDetector(Listener listener) {
        super(listener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        setSensitivity(accelerationThreshold);
        super.onSensorChanged(event);
    }
}
