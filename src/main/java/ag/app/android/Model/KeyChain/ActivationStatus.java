package ag.app.android.Model.KeyChain;

import java.io.Serializable;

public class ActivationStatus implements Serializable {

    private boolean Activated;

    public ActivationStatus(boolean activated) {
        this.Activated = activated;
    }

    public ActivationStatus() {
    }
}
