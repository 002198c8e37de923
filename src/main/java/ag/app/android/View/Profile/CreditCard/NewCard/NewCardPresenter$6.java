package ag.app.android.View.Profile.CreditCard.NewCard;

/**
 * Brand check of the number typed into the add-card sheet: handled as CardValidationCallback.
 */
public class NewCardPresenter$6 extends CardValidationCallback {
    public NewCardPresenter$6(NewCardPresenter presenter) {
        super(presenter);
    }
}
