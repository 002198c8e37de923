package ag.app.android.View.Base;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.RateApp.RateAppFailureMetric;
import ag.app.android.Control.RateApp.RateAppSuccessMetric;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hears the end of the in-app review flow and counts it as a success or a failure.
 */
public final /* synthetic */ class ReviewFlowCompleteListener implements OnCompleteListener {
    public final /* synthetic */ AGLogger logger;

    public /* synthetic */ ReviewFlowCompleteListener(AGLogger logger) {
        this.logger = logger;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            logger.withMetricI(new RateAppSuccessMetric());
        } else {
            logger.withMetricI(new RateAppFailureMetric());
        }
    }
}
