package ag.app.android.Model.Payment;

import java.io.Serializable;

public class ThreeDSecureFrictionlessResponse implements Serializable {
}
