/*
 * A fire-and-forget callback used for both reward-list saves; it takes the presenter as an
 * argument but keeps no reference to it.
 */
package ag.app.android.View.Loyalty;

import ag.app.android.Integration.api.ApiCallbackFireAndForget;

public class LoyaltyPresenterCallback extends ApiCallbackFireAndForget<Void> {
    public LoyaltyPresenterCallback(LoyaltyPresenter presenter) {

    }
}
