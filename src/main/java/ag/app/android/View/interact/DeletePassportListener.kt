/*
 * Handles the answer to the passport delete confirmation. On confirm it clears the user's passport
 * records and passport fields and leaves the screen. On skip it stops the button's loading state.
 */
package ag.app.android.View.interact

import ag.app.android.Control.Dialog.ConfirmationDialog
import ag.app.android.View.Components.AgButton

class DeletePassportListener(private val fragment: InteractPassportFragment) :
    ConfirmationDialog.ConfirmationDialogListener() {
    override fun onActionConfirmed() {
        fragment.userDb.db.clearData("PASSPORT" + fragment.preferences.currentUser.userId)
        fragment.userDb.db.clearData("PASSPORTINFO" + fragment.preferences.currentUser.userId)
        fragment.preferences.currentUser.apply {
            this.passportBase64 = null
            this.passport = null
            this.passportExpiry = null
            // The user is assigned back so that the Preferences setter receives the cleared
            // fields.
            fragment.preferences.currentUser = this
        }
        fragment.activity?.onBackPressed()
    }

    override fun onActionSkipped() {
        (fragment.binding.c as AgButton?)?.hideLoading()
    }
}
