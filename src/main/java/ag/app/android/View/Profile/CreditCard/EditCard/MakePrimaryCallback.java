package ag.app.android.View.Profile.CreditCard.EditCard;

/**
 * Outcome of making the edited card primary from the primary switch: handled as
 * CardSetPrimaryCallback handles it.
 */
public class MakePrimaryCallback extends CardSetPrimaryCallback {
    public MakePrimaryCallback(EditCardPresenter presenter) {
        super(presenter);
    }
}
