/*
 * Loads the current user's payment cards for AllCardsView in two steps. It first shows any list
 * cached in the local database under "CREDIT_CARDS", then asks the V2 payment API for the cards. A
 * successful response is shown, overwrites the cache and is kept in creditCards. Every view call
 * is guarded by isViewAttached, since callbacks can arrive after detach. Errors turn into a
 * no-network message, the cached list on HTTP 404, or a generic error text.
 */
package ag.app.android.View.Profile.CreditCard.CardList;

import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.V2PaymentApi;
import ag.app.android.Integration.api.V3PaymentApi;
import ag.app.android.Model.Database.DbCreditCardList;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Settings.CreditCard;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.util.Log;

import ag.app.android.Utils.ScreenHelpers;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AllCardsPresenter extends BasePresenter<AllCardsView> {

    public final String TAG = AllCardsPresenter.class.getSimpleName();
    @Inject
    public V3PaymentApi paymentApi;
    @Inject
    public V2PaymentApi v2PaymentApi;
    @Inject
    public Preferences preferences;
    @Inject
    public UserDb db;
    @Inject
    public Context context;

    /**
     * Holds the last list from the server; it stays null until the first successful response.
     */
    public List<CreditCard> creditCards;

    @Inject
    public AllCardsPresenter() {
    }

    public void loadCards() {
        if (isViewAttached()) {
            getView().showLoading();
        }

        List<CreditCard> oldList;
        // Any failure reading or casting the cached entry, including a missing one, leaves an
        // empty list.
        try {
            oldList = ((DbCreditCardList) db.db.getData("CREDIT_CARDS", DbCreditCardList.class)).getList();
        } catch (Exception e) {
            oldList = Collections.emptyList();
        }
        // An empty cache is not shown, so the progress bar stays until the network result arrives.
        if (!Utils.isCollectionEmpty(oldList) && isViewAttached()) {
            getView().showContent(oldList);
        }

        // A final copy so the callback can use the cached list.
        final List<CreditCard> cachedList = oldList;
        String userId = preferences.getCurrentUser().getUserId();
        ApiCallback<List<CreditCard>> callback = new ApiCallback<List<CreditCard>>() {
            @Override
            public void onSuccess(List<CreditCard> credCardsList) {
                if (isViewAttached()) {
                    getView().showContent(credCardsList);
                }
                // The cache is written even when no view is attached.
                db.db.putData("CREDIT_CARDS", new DbCreditCardList(credCardsList));
                creditCards = credCardsList;
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                Log.e(TAG, "", serverErrorResponse);
                if (isViewAttached()) {
                    getView().showError(serverErrorResponse.getDescription());
                }
            }

            @Override
            public void onError(ApiError apiError) {
                if (!isViewAttached()) {
                    return;
                }
                // Connectivity is checked first, so every error while offline shows the network
                // message, whatever its code.
                if (!ScreenHelpers.isConnected(context)) {
                    getView().showError(context.getString(R.string.common_networkNotReachable));
                    return;
                } else if (apiError.code == HttpURLConnection.HTTP_NOT_FOUND) {
                    getView().showContent(cachedList);
                    return;
                }
                getView().showError(context.getString(R.string.rateHotelDialog_error));
            }
        };
        // The request runs asynchronously; the callback methods run later, possibly after the view
        // has detached.
        v2PaymentApi.getAllCards(userId).enqueue(callback);
    }
}
