/*
 * Holds the menu payment screen's injected dependencies and price state, with no methods of its
 * own; MenuPaymentCallback reads paymentDb and context from it and checks isViewAttached before
 * touching the view.
 */
package ag.app.android.View.MenuCard.Payment;

import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class MenuPaymentPresenter  extends BasePresenter<PaymentView> {
    @Inject
    public Preferences preferences;
    @Inject
    public Context context;
    @Inject
    public PaymentApi paymentApi;
    @Inject
    public PaymentDb paymentDb;

    public double Price = 0;
    public double DiscountAmount =0;
    public Restaurant restaurant;
    public double discountPercentage =0;


    @Inject
    public MenuPaymentPresenter() {

    }

}
