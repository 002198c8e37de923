package ag.app.android.View.Loyalty.MyRewardsUniverse;

/**
 * Callback for the latest registration card of the programme being joined; RegistrationCardCallback
 * shows it.
 */
public class LoyaltyUniversePresenter$3 extends RegistrationCardCallback {

    public LoyaltyUniversePresenter$3(LoyaltyUniversePresenter presenter) {
        super(presenter);
    }
}
