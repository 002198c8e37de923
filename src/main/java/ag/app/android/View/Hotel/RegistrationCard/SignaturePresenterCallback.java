package ag.app.android.View.Hotel.RegistrationCard;

/**
 * The signing result of a SignaturePresenter as BaseActivityRunnable reaches it: a success posted
 * through it tells the presenter's view that the card is signed.
 */
public class SignaturePresenterCallback {
    public final SignaturePresenter presenter;

    public SignaturePresenterCallback(SignaturePresenter presenter) {
        this.presenter = presenter;
    }
}
