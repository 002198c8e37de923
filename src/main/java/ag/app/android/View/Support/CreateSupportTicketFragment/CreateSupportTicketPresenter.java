/*
 * Loads the support topics for the create-ticket screen and turns each response into a call on the
 * attached view. The first request's callback keeps the valid topics, sorts them by name and shows
 * them. If that request fails while the device is online, it asks for the full topic list and
 * handles the result with the second callback. Each handler returns early when no view is
 * attached, because requests can finish after the screen has gone. The field-injected supportApi
 * and context must be set before any callback runs, and TicketCreatedCallback also reads context.
 */
package ag.app.android.View.Support.CreateSupportTicketFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.SupportApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Support.Topic;
import ag.app.android.R;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import ag.app.android.Utils.ScreenHelpers;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class CreateSupportTicketPresenter extends BasePresenter<CreateSupportTicketView> {
    @Inject
    public SupportApi supportApi;

    @Inject
    public Context context;

    @Inject
    public CreateSupportTicketPresenter() {
    }

    /**
     * This is the first callback in a two-step chain: a generic failure here can enqueue a second
     * request, but fetchAllTopicsCallback never retries.
     */
    public final ApiCallback<List<Topic>> fetchContextBasedTopicsCallback = new ApiCallback<List<Topic>>() {

        @Override
        public void onSuccess(List<Topic> object) {
            if (!isViewAttached()) {
                return;
            }
            try {
                // Invalid topics are dropped before sorting by name, so for valid topics "Rooms"
                // and "Billing" the view gets [Billing, Rooms]. A null list, or a valid topic with
                // a null name that makes Comparator.comparing throw, lands in the catch and shows
                // the generic error.
                List<Topic> result = object.stream()
                        .filter(Topic::isValid)
                        .sorted(Comparator.comparing(Topic::getName))
                        .collect(Collectors.toList());
                getView().showTopics(result);
            } catch (Exception e) {
                getView().showFatalError(context.getString(R.string.rateHotelDialog_error));
            }
        }

        @Override
        public void onError(ApiError error) {
            if (!isViewAttached()) {
                return;
            }
            // The offline check runs first, so having no network always shows the connectivity
            // message and does not start a fallback request.
            if (!ScreenHelpers.isConnected(context)) {
                getView().showFatalError(context.getString(R.string.common_networkNotReachable));
            } else {
                // Fall back to the full topic list
                supportApi.getTopics().enqueue(fetchAllTopicsCallback);
            }
        }

        @Override
        public void onCustomServerError(ServerErrorResponse errorResponse) {
            if (!isViewAttached()) {
                return;
            }
            // The server's own description is shown as is, with no local string.
            getView().showFatalError(errorResponse.getDescription());
        }
    };

    /**
     * This last handler in the chain shows every failure as a fatal error.
     */
    public final ApiCallback<List<Topic>> fetchAllTopicsCallback = new ApiCallback<List<Topic>>() {

        @Override
        public void onSuccess(List<Topic> object) {
            if (!isViewAttached()) {
                return;
            }
            try {
                List<Topic> result = object.stream()
                        .filter(Topic::isValid)
                        .sorted(Comparator.comparing(Topic::getName))
                        .collect(Collectors.toList());
                getView().showTopics(result);
            } catch (Exception e) {
                getView().showFatalError(context.getString(R.string.rateHotelDialog_error));
            }
        }

        @Override
        public void onError(ApiError error) {
            if (!isViewAttached()) {
                return;
            }
            // An offline device gets the network message; an online failure gets the generic
            // rateHotelDialog_error text.
            if (!ScreenHelpers.isConnected(context)) {
                getView().showFatalError(context.getString(R.string.common_networkNotReachable));
            } else {
                getView().showFatalError(context.getString(R.string.rateHotelDialog_error));
            }
        }

        @Override
        public void onCustomServerError(ServerErrorResponse errorResponse) {
            if (!isViewAttached()) {
                return;
            }
            getView().showFatalError(errorResponse.getDescription());
        }
    };
}
