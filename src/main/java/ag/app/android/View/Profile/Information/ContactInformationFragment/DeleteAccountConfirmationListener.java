/*
 * Handles confirmation of the delete-account dialog by starting the delete request through the
 * fragment's presenter.
 */
package ag.app.android.View.Profile.Information.ContactInformationFragment;

import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.View.Components.AgTextButton;

public class DeleteAccountConfirmationListener
  extends ConfirmationDialog.ConfirmationDialogListener
{
  public final ContactInformationFragment fragment;

  public DeleteAccountConfirmationListener(ContactInformationFragment fragment)
  {
    super();
    this.fragment = fragment;
  }
  
  /**
   * Runs these steps in order: sets the delete button loading, logs the confirm metric, enqueues
   * the delete request and then logs the tap metric.
   */
  @Override
  public void onActionConfirmed()
  {
    ((AgTextButton) fragment.binding.bookAStayImageGuideline).showLoading();
    ContactInformationPresenter presenter = fragment.presenter;
    presenter.logger.withMetricI(new DidConfirmDeleteAccountMetric(presenter));
    // The profile is deleted by the current user's phone number, and the response goes to
    // DeleteProfileCallback.
    presenter.userApi.deleteProfile(presenter.preferences.getCurrentUser().getPhoneNumber())
        .enqueue(new DeleteProfileCallback(presenter));
    presenter.logger.withMetricI(new DidTapDeleteAccountMetric(presenter));
  }
}
