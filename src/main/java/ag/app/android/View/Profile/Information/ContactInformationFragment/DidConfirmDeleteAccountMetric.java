/*
 * A one-entry map of DidConfirmDeleteAccount to 1, which is logged through withMetricI when the
 * user confirms the deletion.
 */
package ag.app.android.View.Profile.Information.ContactInformationFragment;

import java.util.HashMap;

public class DidConfirmDeleteAccountMetric
  extends HashMap<String, Integer>
{
  public DidConfirmDeleteAccountMetric(ContactInformationPresenter presenter)
  {
    put("DidConfirmDeleteAccount", Integer.valueOf(1));
  }
}
