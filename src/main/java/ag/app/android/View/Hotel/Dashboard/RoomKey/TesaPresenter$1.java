package ag.app.android.View.Hotel.Dashboard.RoomKey;

import com.solravex.tesalocklibrary.TESALockLib;

/**
 * A card change receiver that keeps the presenter; it overrides nothing here.
 */
public class TesaPresenter$1 extends TESALockLib.CardsChangeReceiver {

    public final TesaPresenter presenter;

    public TesaPresenter$1(TesaPresenter presenter) {
        this.presenter = presenter;
    }
}
