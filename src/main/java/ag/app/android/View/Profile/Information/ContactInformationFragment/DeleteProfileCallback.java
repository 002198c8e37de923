/*
 * Handles the delete-profile response. Each error path shows a message only while the view is
 * attached, and success clears the stored sign-in before asking the view to log out.
 */
package ag.app.android.View.Profile.Information.ContactInformationFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.ScreenHelpers;

public class DeleteProfileCallback
  extends ApiCallback<Void>
{
  public final ContactInformationPresenter presenter;

  public DeleteProfileCallback(ContactInformationPresenter presenter)
  {
    super();
    this.presenter = presenter;
  }
  
  @Override
  public void onCustomServerError(ServerErrorResponse response)
  {
    if (!presenter.isViewAttached()) {
      return;
    }
    // The server's own description is shown as the message.
    presenter.getView().showError(response.getDescription());
  }
  
  @Override
  public void onError(ApiError error)
  {
    if (!presenter.isViewAttached()) {
      return;
    }
    // With no connection the user sees the network-unreachable string, and any other error that
    // happens while connected shows the rateHotelDialog_error string.
    if (!ScreenHelpers.isConnected(presenter.context))
    {
      presenter.getView().showError(Utils.getString(presenter.context, R.string.common_networkNotReachable));
      return;
    }
    presenter.getView().showError(Utils.getString(presenter.context, R.string.rateHotelDialog_error));
  }
  
  @Override
  public void onSuccess(Void result)
  {
    // The token and stored user are cleared before logOut, so the login screen starts signed out.
    // They are cleared also when the view is detached.
    presenter.preferences.setToken(null);
    presenter.preferences.setCurrentUser(new User());
    if (presenter.isViewAttached())
    {
      presenter.getView().logOut();
    }
  }
}
