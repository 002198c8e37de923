/*
 * Decides when to ask the user for an in-app Play Store review and starts that flow. The review
 * state is an AppReviewStatus that userDb stores under APP_REVIEW_PROMPT. bumpUnlockCount raises
 * its unlock count, the time-based handler gates on a stored timestamp, and the count-based
 * handler gates on the count and then resets the status. Both handlers return early when
 * ReviewPromptInterval is disabled, and they use an interval of 1 when it is absent or not
 * positive. Exceptions are printed and swallowed throughout.
 */
package ag.app.android.Control.RateApp;

import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Model.AppReview.AppReviewStatus;
import ag.app.android.Model.RemoteConfig.KeyUnlock.ReviewPromptInterval;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

public class RateAppController {
    @Inject
    public UserDb userDb;
    @Inject
    public AGLogger logger;

    @Inject
    public RateAppController() {
    }

    /***
     * Bump unlock count by 1
     */
    public void bumpUnlockCount() {
        try {
            AppReviewStatus appReviewStatus = userDb.getAppReviewStatus();
            // With no stored status a new one is built from 1; otherwise the stored count rises by
            // one, e.g. 4 becomes 5.
            if (appReviewStatus == null)
                appReviewStatus = new AppReviewStatus(1);
            else {
                appReviewStatus.setUnlockCount(appReviewStatus.getUnlockCount() + 1);
            }

            // The whole status is written back under the same key that every path in this class
            // reads and writes.
            userDb.db.putData("APP_REVIEW_PROMPT", appReviewStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * Handle app review requests (time based)
     */
    public void handleAppRateRequest(ReviewPromptInterval reviewPromptInterval, Activity activity) {
        try {
            int interval = 1; //use default interval (1 hour) if nothing is sent from web

            if (reviewPromptInterval != null) {
                if (!reviewPromptInterval.isEnabled())
                    return;

                // A configured interval replaces the default only when positive; e.g. 6 is used,
                // while 0 or -2 leave it at 1.
                if (reviewPromptInterval.getIntervalInCompleteHours() > 0) {
                    interval = reviewPromptInterval.getIntervalInCompleteHours();
                }
            }

            AppReviewStatus appReviewStatus = userDb.getAppReviewStatus();
            if (appReviewStatus != null) {

                // The timestamp is refreshed only on the path that goes on to start the review
                // flow.
                if (!appReviewStatus.shouldShowAppReview(interval))
                    return;

                appReviewStatus.setTimeStamp(new Date());
                userDb.db.putData("APP_REVIEW_PROMPT", appReviewStatus);
            } else {
                // With no stored status, one is created with the current time and the review flow
                // starts at once without any interval check.
                userDb.db.putData("APP_REVIEW_PROMPT", new AppReviewStatus(new Date()));
            }

            startInAppReview(activity, logger);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * Handle app review requests (count based)
     */
    public void handleAppRateRequestWithCount(ReviewPromptInterval reviewPromptInterval, Activity activity) {
        try {
            int interval = 1; //use default interval (1 hour) if nothing is sent from web

            if (reviewPromptInterval != null) {
                if (!reviewPromptInterval.isEnabled())
                    return;

                if (reviewPromptInterval.getIntervalInCompleteHours() > 0) {
                    interval = reviewPromptInterval.getIntervalInCompleteHours();
                }
            }

            AppReviewStatus appReviewStatus = userDb.getAppReviewStatus();
            // Unlike the time-based handler, a missing status here means no prompt and nothing
            // stored; bumpUnlockCount must have created it first.
            if (appReviewStatus != null) {
                if (appReviewStatus.shouldShowAppReviewWithCount(interval)) {
                    // The reset status is saved before the flow starts, so the prompt is not
                    // repeated even if the flow then fails to start.
                    appReviewStatus.resetStatus();
                    userDb.db.putData("APP_REVIEW_PROMPT", appReviewStatus);
                    startInAppReview(activity, logger);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startInAppReview(Activity activity, AGLogger logger) {
        try {
            // the review manager prefers the application context, falling back to the activity
            Context applicationContext = activity.getApplicationContext();
            Context context = applicationContext == null ? activity : applicationContext;

            ReviewManager manager = ReviewManagerFactory.create(context);
            // Only the review info is requested here; RateAppTaskCallbacks.onComplete launches the
            // flow once that request completes.
            manager.requestReviewFlow()
                    .addOnCompleteListener(new RateAppTaskCallbacks(manager, activity, logger));
        } catch (Exception e) {
            // A synchronous failure is reported as a failure metric rather than printed.
            logger.withMetricI(new HashMap<String, Integer>() {{
                put("PresentedPlayStoreForReviewFailed", 1);
            }});
        }
    }
}
