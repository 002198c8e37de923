/*
 * Starts deleting the email the email screen is showing once the user confirms a
 * ConfirmationDialog: it puts the AgTextButton in closeButtonImage into loading and sends the
 * delete request. Skipping does nothing.
 */
package ag.app.android.View.Profile.Email;

import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.View.Components.AgTextButton;

public class DeleteEmailConfirmationListener implements ConfirmationDialog.IConfirmationDialogListener {
    public final EmailFragment fragment;

    public DeleteEmailConfirmationListener(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionConfirmed() {
        ((AgTextButton) this.fragment.binding.closeButtonImage).showLoading();
        // Needs presenter.user and presenter.email, which onViewCreated sets. EmailPresenterDeleteCallback
        // handles the result.
        EmailPresenter presenter = this.fragment.presenter;
        presenter.v2UserApi.deleteEmail(presenter.user.getUserId(), presenter.email.getId())
                .enqueue(new EmailPresenterDeleteCallback(presenter));
    }

    /**
     * Nothing was started before confirmation, so there is nothing to undo here.
     */
    @Override
    public void onActionSkipped() {
    }
}
