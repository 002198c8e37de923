/*
 * The view contract for the delete flow: showError for failures, and logOut after the account is
 * deleted.
 */
package ag.app.android.View.Profile.Information.ContactInformationFragment;

import ag.app.android.mvp.View;

public abstract interface ContactInformationView
  extends View, ag.app.android.View.GenericInterfaces.Error
{
  public abstract void logOut();
}
