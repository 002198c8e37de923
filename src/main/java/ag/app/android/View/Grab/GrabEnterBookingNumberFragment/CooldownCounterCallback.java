/*
 * Handles the cooldown counter increment, taking all behaviour from ApiCallbackFireAndForget.
 */
package ag.app.android.View.Grab.GrabEnterBookingNumberFragment;

import ag.app.android.Integration.api.ApiCallbackFireAndForget;

public class CooldownCounterCallback extends ApiCallbackFireAndForget<Void> {

    public CooldownCounterCallback(EnterBookingNumberPresenter presenter) {
    }
}
