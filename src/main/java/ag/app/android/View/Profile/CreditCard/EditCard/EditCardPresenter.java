/*
 * Holds the payment APIs, preferences, context and the card being edited. EditCardFragment fills
 * these fields by hand and attaches itself as the view, and the callbacks read the view, context
 * and card from this presenter.
 */
package ag.app.android.View.Profile.CreditCard.EditCard;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.V2PaymentApi;
import ag.app.android.Integration.api.V3PaymentApi;
import ag.app.android.Model.Settings.CreditCard;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class EditCardPresenter extends BasePresenter<EditCardView> {

    @Inject
    public V3PaymentApi v3PaymentApi;
    @Inject
    public V2PaymentApi v2PaymentApi;
    @Inject
    public Preferences preferences;
    @Inject
    public Context context;


    /**
     * Null when the stored card could not be loaded; the delete and save handlers then send no
     * request.
     */
    public CreditCard creditCard;

    @Inject
    public EditCardPresenter() {
    }
}
