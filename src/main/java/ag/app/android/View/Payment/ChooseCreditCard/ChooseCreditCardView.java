package ag.app.android.View.Payment.ChooseCreditCard;

/**
 * Declares no methods. The fragment implements it and passes itself to the adapter.
 */
public interface ChooseCreditCardView {


}
