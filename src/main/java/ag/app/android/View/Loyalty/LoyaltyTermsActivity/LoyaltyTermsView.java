package ag.app.android.View.Loyalty.LoyaltyTermsActivity;

/**
 * The screen joining a loyalty programme, told when the programme's card has been signed.
 */
public interface LoyaltyTermsView {

    void onSignatureSigned();
}
