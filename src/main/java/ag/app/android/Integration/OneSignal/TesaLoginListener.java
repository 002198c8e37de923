package ag.app.android.Integration.OneSignal;

import ag.app.android.View.Hotel.Dashboard.RoomKey.TesaPresenter;

import com.solravex.tesalocklibrary.TESALockLib;

/**
 * Result listener of the TESA login: carries the presenter that asked and the endpoint id;
 * LoginResponseTask reads both once the login answers.
 */
public final class TesaLoginListener implements TESALockLib.OnWebserviceResponseReceivedListener {
    public final /* synthetic */ Object presenter;
    public final /* synthetic */ Object endpointId;

    public TesaLoginListener(TesaPresenter presenter, String endpointId) {
        this.presenter = presenter;
        this.endpointId = endpointId;
    }
}
