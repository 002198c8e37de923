package ag.app.android.View.Profile.CreditCard.NewCard;

/**
 * Result of tokenising a card typed into the add-card sheet: handled as SpreedlyTokenCallback, the
 * first step of the chain that ends with the card stored.
 */
public class NewCardPresenter$2 extends SpreedlyTokenCallback {
    public NewCardPresenter$2(NewCardPresenter presenter, String cardNumber, String month, String year) {
        super(presenter, cardNumber, month, year);
    }
}
