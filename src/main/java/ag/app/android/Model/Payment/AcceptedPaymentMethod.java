package ag.app.android.Model.Payment;

import java.io.Serializable;

public class AcceptedPaymentMethod implements Serializable {

    private String Type;
    private boolean Enabled;
    private String ImageUrl;

    public String getType() {
        return Type;
    }

    public boolean getEnabled() {
        return Enabled;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
