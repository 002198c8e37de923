package ag.app.android.Model.RemoteConfig.KeyUnlock;

import java.io.Serializable;

public class ReviewPromptInterval implements Serializable {

    private boolean Enabled;
    private int IntervalInCompleteHours;

    public boolean isEnabled() {
        return Enabled;
    }

    public int getIntervalInCompleteHours() {
        return IntervalInCompleteHours;
    }
}
