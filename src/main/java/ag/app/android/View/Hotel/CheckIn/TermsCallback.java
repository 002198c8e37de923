/*
 * Passes the hotel registration card text, both plain and HTML, to the check-in view.
 */
package ag.app.android.View.Hotel.CheckIn;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;
import ag.app.android.Model.Response.ServerErrorResponse;

public class TermsCallback extends ApiCallback<HotelRegistrationCard> {

    private final CheckInPresenter presenter;

    public TermsCallback(CheckInPresenter presenter){
        this.presenter = presenter;
    }


    /**
     * Neither failure path reports anything, so the view keeps whatever terms it had.
     */
    @Override
    public void onCustomServerError(ServerErrorResponse response) {

    }

    @Override
    public void onError(ApiError e) {

    }

    @Override
    public void onSuccess(HotelRegistrationCard response) {
        if(presenter.isViewAttached()) presenter.getView().setTerms(response.getText(),response.getTextAsHTML());
    }
}
