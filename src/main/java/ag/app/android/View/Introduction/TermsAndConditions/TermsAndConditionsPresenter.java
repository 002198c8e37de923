/*
 * Fetches the latest terms of service or privacy policy through V2UserApi and passes the text to
 * an attached TermsAndConditionsView. getAppropriateContent picks the request from a ContentType
 * name. Each enqueued callback logs errors, then checks isViewAttached before calling showText or
 * showError, so results that arrive after detaching are dropped. Custom makes no request and
 * leaves its text to the activity.
 */
package ag.app.android.View.Introduction.TermsAndConditions;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.TermsOfService.TermsOfServiceContent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.util.Log;

import ag.app.android.Utils.ScreenHelpers;

import javax.inject.Inject;

public class TermsAndConditionsPresenter extends BasePresenter<TermsAndConditionsView> {

    public final String TAG = "TermsAndConditionsPresenter";
    @Inject
    public Context context;
    @Inject
    public V2UserApi v2UserApi;

    @Inject
    public TermsAndConditionsPresenter() {
        super();
    }

    /**
     * type must exactly match a ContentType constant name such as "Terms". A null or any other
     * string makes valueOf throw, and nothing here catches it.
     */
    public void getAppropriateContent(String type) {
        switch (ContentType.valueOf(type)) {
            case Terms:
                v2UserApi.getLatestTermsAndConditions().enqueue(new ApiCallback() {
                    @Override
                    public void onCustomServerError(ServerErrorResponse serverError) {
                        Log.e(TAG, "", serverError);
                        // An error sent by the server shows its own description, while other
                        // failures map to a fixed message below.
                        if (isViewAttached()) getView().showError(serverError.getDescription());
                    }

                    @Override
                    public void onError(ApiError error) {
                        Log.e(TAG, "", error);
                        if (isViewAttached()) {
                            // With no connection, the network-unreachable string is shown;
                            // otherwise the rateHotelDialog_error string is shown.
                            if (!ScreenHelpers.isConnected(context)) {
                                getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                            } else {
                                getView().showError(Utils.getString(context, R.string.rateHotelDialog_error));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object newResponse) {
                        // Both requests return TermsOfServiceContent. Terms reads
                        // getTermsConditions from it, and Privacy reads getPolicy.
                        TermsOfServiceContent response = (TermsOfServiceContent) newResponse;
                        if (isViewAttached()) {
                            getView().showText(response.getTermsConditions());
                        }
                    }
                });
                break;
            // Privacy repeats the Terms callbacks; only the request and the field read on success
            // differ.
            case Privacy:
                v2UserApi.getLatestPrivacyPolicy().enqueue(new ApiCallback() {
                    @Override
                    public void onCustomServerError(ServerErrorResponse serverError) {
                        Log.e(TAG, "", serverError);
                        if (isViewAttached()) getView().showError(serverError.getDescription());
                    }

                    @Override
                    public void onError(ApiError error) {
                        Log.e(TAG, "", error);
                        if (isViewAttached()) {
                            if (!ScreenHelpers.isConnected(context)) {
                                getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                            } else {
                                getView().showError(Utils.getString(context, R.string.rateHotelDialog_error));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object newResponse) {
                        TermsOfServiceContent response = (TermsOfServiceContent) newResponse;
                        if (isViewAttached()) {
                            getView().showText(response.getPolicy());
                        }
                    }
                });
                break;
            case Custom:
                //  do nothing
                break;
        }
    }

    /**
     * The constant names are also the TermsContextKey extra values, so renaming one breaks valueOf
     * in both the activity and getAppropriateContent.
     */
    public enum ContentType {
        Terms,
        Privacy,
        Custom
    }
}
