package ag.app.android.View.Profile.Information.ContactInformationFragment;

import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.View.Components.AgTextButton;

/**
 * Runs account deletion once the user confirms the dialog.
 */
public class ContactInformationFragment$1
  extends ConfirmationDialog.ConfirmationDialogListener
{
  public final ContactInformationFragment fragment;

  public ContactInformationFragment$1(ContactInformationFragment fragment)
  {
    super();
    this.fragment = fragment;
  }
  
  @Override
  public void onActionConfirmed()
  {
    ((AgTextButton) fragment.binding.bookAStayImageGuideline).showLoading();
    // The delete button's spinner stays on until showError hides it or logOut finishes the
    // activity.
    ContactInformationPresenter presenter = fragment.presenter;
    presenter.logger.withMetricI(new ContactInformationPresenter$1(presenter));
    // The profile is deleted by the current user's phone number, and the response goes to
    // ContactInformationPresenter$2.
    presenter.userApi.deleteProfile(presenter.preferences.getCurrentUser().getPhoneNumber())
        .enqueue(new ContactInformationPresenter$2(presenter));
    presenter.logger.withMetricI(new ContactInformationPresenter$3(presenter));
  }
}
