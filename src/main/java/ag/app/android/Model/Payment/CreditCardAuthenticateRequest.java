package ag.app.android.Model.Payment;

import java.io.Serializable;

public class CreditCardAuthenticateRequest implements Serializable {
}
