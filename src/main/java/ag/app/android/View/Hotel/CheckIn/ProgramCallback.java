/*
 * Delivers the hotel's loyalty programs to the check-in view, with different outcomes for the two
 * kinds of failure.
 */
package ag.app.android.View.Hotel.CheckIn;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.Program;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import java.util.List;

public class ProgramCallback extends ApiCallback<List<Program>> {

    private final CheckInPresenter presenter;

    public ProgramCallback(CheckInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        // A server error ends the whole flow with the check-in failure text.
        if (presenter.isViewAttached()) presenter.getView().finishFlowWithError(Utils.getString(presenter.context, R.string.bookings_checkInFailed));
    }

    @Override
    public void onError(ApiError e) {
        // A network failure is milder: the view gets null and can go on without programs.
        if (presenter.isViewAttached()) presenter.getView().setProgram(null);
    }

    @Override
    public void onSuccess(List<Program> program) {
        if (presenter.isViewAttached()) presenter.getView().setProgram(program);
    }
}
