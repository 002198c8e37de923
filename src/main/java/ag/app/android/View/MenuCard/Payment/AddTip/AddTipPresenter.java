/*
 * Holds the tip screen's amounts and turns them into a menu card bill posted through PaymentApi.
 * AddTipFragment writes restaurant, discountPercentage, totalWithoutTip, discount and tip
 * directly; AddTipCallback uses paymentDb, context and logger from here.
 */
package ag.app.android.View.MenuCard.Payment.AddTip;

import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.View.MenuCard.Payment.PaymentView;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class AddTipPresenter  extends BasePresenter<PaymentView> {
    @Inject
    public Preferences preferences;
    @Inject
    public Context context;
    @Inject
    public PaymentApi paymentApi;
    @Inject
    public PaymentDb paymentDb;
    @Inject
    public AGLogger logger;

    /**
     * All amounts start at 0, so a bill posted before setupPayLayout runs totals only the tip.
     */
    public double totalWithoutTip = 0;
    public double tip = 0;
    public double discount = 0;
    public Restaurant restaurant ;
    public double discountPercentage = 0;


    @Inject
    public AddTipPresenter() {}

    public void goToPay() {
        // The discounted price and the tip go on one menu card bill; AddTipCallback opens its payment.
        Bill bill = new Bill();
        bill.setUserId(preferences.getCurrentUser().getUserId());
        bill.setContext(Bill.BillContexts.MenuCard.name());
        // Without a restaurant, currency and receiver id are sent as null.
        bill.setCurrencyCode(restaurant != null ? restaurant.getCurrency() : null);
        bill.setReceiverId(restaurant != null ? restaurant.getId() : null);
        // For example 180.00 + 15.00 = 195.00; the discount is already taken out of
        // totalWithoutTip.
        bill.setTotalAmount(totalWithoutTip + tip);
        paymentApi.postBill(bill).enqueue(new AddTipCallback(this));
    }

}
