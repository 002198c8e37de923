/*
 * Subclass of TESALockLib's cards-change receiver that only keeps the TesaPresenter it was built
 * with.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import com.solravex.tesalocklibrary.TESALockLib;

public class TesaCardsChangeReceiver extends TESALockLib.CardsChangeReceiver {

    public final TesaPresenter presenter;

    public TesaCardsChangeReceiver(TesaPresenter presenter) {
        this.presenter = presenter;
    }
}
