package ag.app.android.Model.AppReview;

import java.io.Serializable;
import java.util.Date;

public class AppReviewStatus implements Serializable {

    private int UnlockCount;
    private Date TimeStamp;

    public AppReviewStatus(int unlockCount) {
        this.UnlockCount = unlockCount;
    }

    public AppReviewStatus(Date timeStamp) {
        this.TimeStamp = timeStamp;
    }

    public int getUnlockCount() {
        return UnlockCount;
    }

    public void setUnlockCount(int unlockCount) {
        this.UnlockCount = unlockCount;
    }

    public void setTimeStamp(Date timeStamp) {
        this.TimeStamp = timeStamp;
    }

    /**
     * True once at least intervalHours whole hours have passed since the last prompt.
     */
    public boolean shouldShowAppReview(int intervalHours) {
        if (TimeStamp == null) {
            return true;
        }
        long hours = (System.currentTimeMillis() - TimeStamp.getTime()) / (60L * 60L * 1000L);
        return hours >= intervalHours;
    }

    /**
     * True once the doors were unlocked at least count times since the last prompt.
     */
    public boolean shouldShowAppReviewWithCount(int count) {
        return UnlockCount >= count;
    }

    /**
     * Starts counting again from now.
     */
    public void resetStatus() {
        UnlockCount = 0;
        TimeStamp = new Date();
    }
}
