/*
 * Polls for a check-in result on behalf of SnapPresenter. A non-null success response is passed to
 * the presenter's createWebCheckInHotel. An error or a custom server error re-sends the same poll
 * after 3000 ms with a fresh instance of this callback. Polling therefore repeats until a response
 * arrives or the view detaches.
 */
package ag.app.android.View.Snap;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Snap.SnapWebSocketResponse;

import android.os.Handler;

class SnapCheckInPollCallback extends ApiCallback<SnapWebSocketResponse> {
  private final SnapPresenter presenter;
  private final String identifier;
  private final String token;

  SnapCheckInPollCallback(SnapPresenter presenter, String identifier, String token) {
    this.presenter = presenter;
    this.identifier = identifier;
    this.token = token;
  }

  @Override
  public void onSuccess(SnapWebSocketResponse webCheckInResponse) {
    // A null body on success ends the chain without retrying, and nothing else is shown.
    if (presenter.isViewAttached() && webCheckInResponse != null) {
      presenter.createWebCheckInHotel(webCheckInResponse);
    }
  }

  @Override
  public void onError(ApiError error) {
    // poll again after a short delay
    if (presenter.isViewAttached()) {
      // A new callback carrying the same identifier and token is built for each retry, so the loop
      // continues while the view stays attached.
      new Handler().postDelayed(() -> presenter.hotelApi.pollSnapCheckin(identifier, token).enqueue(
          new SnapCheckInPollCallback(presenter, identifier, token)), 3000);
    }
  }

  @Override
  public void onCustomServerError(ServerErrorResponse scsErrorResponse) {
    if (presenter.isViewAttached()) {
      // This branch retries exactly like onError, so server-side errors are never shown to the
      // user here.
      new Handler().postDelayed(() -> presenter.hotelApi.pollSnapCheckin(identifier, token).enqueue(
          new SnapCheckInPollCallback(presenter, identifier, token)), 3000);
    }
  }
}
