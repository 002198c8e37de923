package ag.app.android.View.Profile.Email;

import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.View.Components.AgTextButton;

/**
 * Confirmation listener for deleting the shown email. Skipping does nothing.
 */
public class EmailFragment$1 implements ConfirmationDialog.IConfirmationDialogListener {
    public final EmailFragment this$0;

    public EmailFragment$1(EmailFragment emailFragment) {
        this.this$0 = emailFragment;
    }

    @Override
    public void onActionConfirmed() {
        ((AgTextButton) this.this$0.binding.closeButtonImage).showLoading();
        // Needs presenter.user and presenter.email, which onViewCreated sets. EmailPresenter$1
        // handles the result.
        EmailPresenter presenter = this.this$0.presenter;
        presenter.v2UserApi.deleteEmail(presenter.user.getUserId(), presenter.email.getId())
                .enqueue(new EmailPresenter$1(presenter));
    }

    @Override
    public void onActionSkipped() {
    }
}
