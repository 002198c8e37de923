/*
 * Holds the logger, preferences, user API and context used by the delete-account flow, which its
 * listener and callback read from these public fields. ContactInformationFragment creates it and
 * sets all four fields by hand.
 */
package ag.app.android.View.Profile.Information.ContactInformationFragment;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class ContactInformationPresenter
  extends BasePresenter<ContactInformationView>
{
  @Inject
  public AGLogger logger;
  @Inject
  public Preferences preferences;
  @Inject
  public V2UserApi userApi;
  @Inject
  public Context context;

  @Inject
  public ContactInformationPresenter() {}
}
