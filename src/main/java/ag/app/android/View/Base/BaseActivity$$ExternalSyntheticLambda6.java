package ag.app.android.View.Base;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.RateApp.RateAppFailureMetric;
import ag.app.android.Control.RateApp.RateAppSuccessMetric;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hears the end of the in-app review flow and counts it as a success or a failure.
 */
public final /* synthetic */ class BaseActivity$$ExternalSyntheticLambda6 implements OnCompleteListener {
    public final /* synthetic */ AGLogger f$0;

    public /* synthetic */ BaseActivity$$ExternalSyntheticLambda6(AGLogger logger) {
        this.f$0 = logger;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            f$0.withMetricI(new RateAppSuccessMetric());
        } else {
            f$0.withMetricI(new RateAppFailureMetric());
        }
    }
}
