package ag.app.android.View.Payment.ChooseCreditCard;

/**
 * The card chooser sheet's drag callback: the fragment is dismissed once the sheet is hidden, as
 * ChooseCreditCardBottomSheetCallback does.
 */
public class ChooseCreditCardFragment$2 extends ChooseCreditCardBottomSheetCallback {
    public ChooseCreditCardFragment$2(ChooseCreditCardFragment fragment) {
        super(fragment);
    }
}
