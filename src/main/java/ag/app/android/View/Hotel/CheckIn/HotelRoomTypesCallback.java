/*
 * Hands the hotel's room types to the check-in view. A server error or a network failure instead
 * ends the flow with the check-in failure text, and nothing happens when no view is attached.
 */
package ag.app.android.View.Hotel.CheckIn;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.HotelRoomType;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import java.util.List;

public class HotelRoomTypesCallback extends ApiCallback<List<HotelRoomType>> {

    private final CheckInPresenter presenter;

    public HotelRoomTypesCallback(CheckInPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if(presenter.isViewAttached()) presenter.getView().finishFlowWithError(Utils.getString(presenter.context,R.string.bookings_checkInFailed));
    }

    @Override
    public void onError(ApiError e) {
        if(presenter.isViewAttached()) presenter.getView().finishFlowWithError(Utils.getString(presenter.context,R.string.bookings_checkInFailed));
    }

    @Override
    public void onSuccess(List<HotelRoomType> response) {
        // The list is passed on as received; this callback starts no further request.
        if(presenter.isViewAttached()) presenter.getView().setHotelRoomTypes(response);
    }
}
