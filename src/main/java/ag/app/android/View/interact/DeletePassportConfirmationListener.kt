package ag.app.android.View.interact

import ag.app.android.Control.Dialog.ConfirmationDialog

/**
 * Answers the delete dialog built for the passport's delete button: confirming deletes the stored
 * passport and skipping stops the button's loading, as DeletePassportListener does.
 */
class DeletePassportConfirmationListener(fragment: InteractPassportFragment) :
    ConfirmationDialog.IConfirmationDialogListener by DeletePassportListener(fragment)
