package ag.app.android.View.HomeScreen.Connect

import ag.app.android.Control.Dialog.ConfirmationDialog

/**
 * Listener for validation that the share contact is correct.
 */
class SubmitConfirmationListener(private val fragment: ShareBookingFragment) : ConfirmationDialog.IConfirmationDialogListener {

    override fun onActionConfirmed() {
        val presenter = fragment.presenter
        // The prefix text and typed number are joined as they are, e.g. "+1" and "5550100" give
        // "+15550100".
        val countryCode = fragment.binding.countryCodePrefix.text.toString()
        val phoneNumber = fragment.binding.inputPhoneNumber.text.toString()
        // A blank number is ignored, and isRunning blocks a second validation while one runs.
        if (phoneNumber.isNotBlank() && !presenter.isRunning) {

            // Loading has now started
            presenter.isRunning = true

            // Check if the number is valid
            presenter.validatePhoneNumber(countryCode + phoneNumber)
        }
    }

    override fun onActionSkipped() {

    }
}
