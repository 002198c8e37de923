/*
 * Results the booking number check reports back to the sheet.
 */
package ag.app.android.View.Grab.GrabEnterBookingNumberFragment;

import ag.app.android.mvp.View;

public interface EnterBookingNumberView extends View {
    void onError();

    void onSuccess();
}
