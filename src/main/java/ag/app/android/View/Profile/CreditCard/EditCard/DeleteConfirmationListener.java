/*
 * Runs when the user confirms the delete dialog: it sends the delete request for the presenter's
 * card and passes the result to CardDeleteCallback.
 */
package ag.app.android.View.Profile.CreditCard.EditCard;

import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.View.Components.AgTextButton;

public class DeleteConfirmationListener extends ConfirmationDialog.ConfirmationDialogListener {
    private final EditCardFragment fragment;

    public DeleteConfirmationListener(EditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionConfirmed() {
        EditCardPresenter presenter = fragment.presenter;
        // With no loaded card, the method returns before any loading indicator starts or any
        // request is sent.
        if (presenter.creditCard == null) {
            return;
        }
        ((AgTextButton) fragment.binding.e).showLoading();
        presenter.v2PaymentApi.deleteCard(presenter.creditCard.getCardId()).enqueue(new CardDeleteCallback(presenter));
    }
}
