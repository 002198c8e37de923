package ag.app.android.View.Support;

/**
 * The support sheet's state callback, under the name the sheet's show listener builds it by.
 */
public class SupportRequestSheetFragment$2 extends SupportSheetStateCallback {

    public SupportRequestSheetFragment$2(SupportRequestSheetFragment sheetFragment) {
        super(sheetFragment);
    }
}
