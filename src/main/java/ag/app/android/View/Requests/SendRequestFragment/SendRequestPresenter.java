/*
 * Carries the request API and context that SendRequestFragment uses to post a request, and
 * inherits attachView, detachView and isViewAttached, which the fragment's callbacks use.
 */
package ag.app.android.View.Requests.SendRequestFragment;

import ag.app.android.Integration.api.RequestApi;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class SendRequestPresenter extends BasePresenter<SendRequestView> {

    public final String TAG = "SendRequestPresenter";

    @Inject
    public RequestApi requestApi;
    @Inject
    public Context    context;

    @Inject
    public SendRequestPresenter() {
        super();
    }
}
