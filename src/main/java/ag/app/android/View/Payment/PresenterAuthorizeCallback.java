package ag.app.android.View.Payment;

/**
 * The card-on-file authorize result after the 3-D Secure step, handled as ThreeDSecureCallback:
 * success confirms the authorisation and every failure prepares Cardinal for another attempt.
 */
public class PresenterAuthorizeCallback extends ThreeDSecureCallback {
    public PresenterAuthorizeCallback(CreditCardAuthorizationPresenter presenter) {
        super(presenter);
    }
}
