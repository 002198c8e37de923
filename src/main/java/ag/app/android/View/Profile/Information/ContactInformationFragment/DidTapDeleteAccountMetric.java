/*
 * A one-entry map of DidTapDeleteAccount to 1, which is logged through withMetricI right after the
 * delete request is enqueued.
 */
package ag.app.android.View.Profile.Information.ContactInformationFragment;

import java.util.HashMap;

public class DidTapDeleteAccountMetric
  extends HashMap<String, Integer>
{
  public DidTapDeleteAccountMetric(ContactInformationPresenter presenter)
  {
    put("DidTapDeleteAccount", Integer.valueOf(1));
  }
}
