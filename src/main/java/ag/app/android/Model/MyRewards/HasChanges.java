/*
 * Wraps one boolean, read by isSeen and written by setSeen. It is false after the no-argument
 * constructor.
 */
package ag.app.android.Model.MyRewards;

import java.io.Serializable;

public class HasChanges implements Serializable {

    private boolean IsSeen;

    public HasChanges() {
    }

    public boolean isSeen() {
        return IsSeen;
    }

    public void setSeen(boolean seen) {
        IsSeen = seen;
    }

    public HasChanges(boolean seen) {
        IsSeen = seen;
    }
}
