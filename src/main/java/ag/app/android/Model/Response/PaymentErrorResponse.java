package ag.app.android.Model.Response;

import java.io.Serializable;

public class PaymentErrorResponse implements Serializable {

    private String ReasonCode;

    public String getReasonCode() {
        return ReasonCode;
    }
}
