package ag.app.android.Integration.OneSignal;

import ag.app.android.View.Hotel.Dashboard.RoomKey.TesaPresenter;

import com.solravex.tesalocklibrary.TESALockLib;

/**
 * Result listener of the TESA login: carries the presenter that asked (f$0) and the endpoint id
 * (f$1); LoginResponseTask reads both once the login answers.
 */
public final class OneSignalManager$$ExternalSyntheticLambda1 implements TESALockLib.OnWebserviceResponseReceivedListener {
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public OneSignalManager$$ExternalSyntheticLambda1(TesaPresenter presenter, String endpointId) {
        this.f$0 = presenter;
        this.f$1 = endpointId;
    }
}
