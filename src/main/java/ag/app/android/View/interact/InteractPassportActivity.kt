/*
 * Shows a traveller's passport after a biometric or device-credential check, or runs a scan
 * verification flow to add one, chosen by the "PASSPORT_KEY" intent extra. onCreate builds the
 * view binding by hand, injects dependencies, prepares the prompt and its callback, then branches
 * on the extra. On successful authentication the callback adds InteractPassportFragment, and an
 * error routes to onBackPressed. onBackPressed asks for confirmation only in the add flow and
 * otherwise finishes with a slide-out animation. onNewIntent hands each new intent to the scan
 * fragment found by its tag.
 */
package ag.app.android.View.interact

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Dialog.ConfirmationDialog
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseActivity
import ag.app.android.View.Components.NavBar
import ag.app.android.aeroguest.databinding.LoyaltyTermsLayoutBinding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

class InteractPassportActivity: BaseActivity() {

    /**
     * Assigned in onCreate before the prompt callbacks can fire, which read it later.
     */
    lateinit var binding: LoyaltyTermsLayoutBinding
    /**
     * Set only in the ADD_PASSPORT branch and not after recreation, so reading it elsewhere throws
     * UninitializedPropertyAccessException; onNewIntent looks the fragment up by tag instead.
     */
    lateinit var fragment: ScanVerificationFragment

    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo

    override fun onBackPressed() {

        // A missing extra or any other value takes the else branch and leaves at once.
        if (intent.getStringExtra("PASSPORT_KEY") == "ADD_PASSPORT") {

            val dialog = ConfirmationDialog.Builder(this, null)
            dialog.title = Utils.getString(this, R.string.interact_passport_cancelDialogue_title)
            dialog.showSkipTextButton = true
            dialog.color = Utils.getColor(this, R.color.AG_DarkPurple)
            dialog.image = Utils.getDrawable(this, R.drawable.ic_circle_with_exclamation_mark)
            dialog.confirmationText = Utils.getString(this, R.string.interact_passport_cancelDialogue_primary)
            dialog.skipText = Utils.getString(this, R.string.interact_passport_cancelDialogue_secondary)
            // Confirming closes the activity with the same exit animation as the else branch.
            dialog.confirmationDialogListener = object :
                ConfirmationDialog.ConfirmationDialogListener() {
                override fun onActionConfirmed() {
                    this@InteractPassportActivity.finish()
                    this@InteractPassportActivity.overridePendingTransition(
                        R.anim.do_nothing,
                        R.anim.slide_out_right
                    )
                }

                // Skipping leaves the user on the add screen.
                override fun onActionSkipped() { }
            }
            dialog.show()

        } else {
            finish()
            // Called after finish so the exit uses these animations instead of the default.
            this.overridePendingTransition(R.anim.do_nothing, R.anim.slide_out_right)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the root must be a ConstraintLayout because of the cast below.
        val view = layoutInflater.inflate(R.layout.interact_passport_activity, null, false)
        // Each required child is looked up directly, and a missing one throws with its resource
        // name rather than failing later.
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frame_layout))
        val navBar = ViewBindings.findChildViewById<NavBar>(view, R.id.nav_bar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_bar))
        // The binding is built from this layout's views instead of inflating its own layout.
        binding = LoyaltyTermsLayoutBinding(view as ConstraintLayout, frameLayout, navBar, 2)
        setContentView(binding.root)

        (application as AeroGuestApplication)
            .component
            .inject(this)

        // Callbacks run on the main thread, so they can change views and commit fragment
        // transactions.
        val executor = ContextCompat.getMainExecutor(this)

        // Built on every creation, including recreation, before any call to authenticate.
        biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int,
                                                   errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)

                    Toast.makeText(applicationContext, Utils.getString(applicationContext, R.string.interact_passport_authentication_error, errString), Toast.LENGTH_SHORT)
                        .show()

                    // Any error, including the user cancelling the prompt, goes through the back
                    // handling, which in the SEE_PASSPORT flow finishes the activity.
                    this@InteractPassportActivity.onBackPressed()

                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)

                    binding.navBar.setLeftActionIcon(
                        NavBar.Icons.backArrow
                    ) { this@InteractPassportActivity.onBackPressed() }

                    // This local value shadows the field, which stays uninitialized in the viewing
                    // flow.
                    val fragment = InteractPassportFragment()
                    supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                            R.anim.explode_in_bottom_50_x,
                            0
                        )
                        .add(binding.frameLayout.id, fragment)
                        .addToBackStack(null)
                        .commit()
                }

                // A rejected attempt does not end the prompt; the user can try again, and only a
                // toast is shown.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()

                    Toast.makeText(applicationContext, "Authentication failed", Toast.LENGTH_SHORT).show()

                }
            })

        // Allowing the device credential lets the user fall back to the screen lock instead of
        // biometrics.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Biometric login for AeroGuest")
            .setSubtitle("Access your passport using your biometric credential")
            .setDeviceCredentialAllowed(true)
            .setAllowedAuthenticators(
                0
            )
            .build()

        // On recreation the fragment manager restores the fragments already added, so the
        // fragments are not set up a second time.
        if (savedInstanceState != null) {
            // After recreation the prompt is not shown again; restored fragments stay, and the nav
            // bar is hidden.
            binding.navBar.visibility = View.GONE
            return
        }

        val passportKey = intent.getStringExtra("PASSPORT_KEY")
        // Hidden in both branches; the ADD_PASSPORT branch still configures it below.
        binding.navBar.visibility = View.GONE

        // For a null or unknown key nothing is added, and the frame stays empty.
        when (passportKey) {
            "SEE_PASSPORT" -> {
                biometricPrompt.authenticate(promptInfo)
            }

            "ADD_PASSPORT" -> {
                // Because this is the add flow, the close icon leads to the cancel confirmation
                // dialog.
                binding.navBar.setLeftActionIcon(NavBar.Icons.close) { this@InteractPassportActivity.onBackPressed() }
                binding.navBar.setBackgroundColor(Utils.getColor(this, R.color.default_background_color))
                binding.navBar.setActivityTitleBody(Utils.getString(this, R.string.interact_travelIdentity_setupIdentity))
                // Added with a tag so that onNewIntent can find it and hand it NFC intents.
                fragment = ScanVerificationFragment.newInstance(ScanVerificationFragment.ScanContext.Interact)
                // Added to the back stack, so a system back can pop the fragment.
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.explode_in_bottom_50_x,
                        0
                    )
                    .add(
                        binding.frameLayout.id,
                        fragment,
                        "ScanFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

        }

    }

    /**
     * The safe cast and ?. do nothing when no fragment has that tag, as in the SEE_PASSPORT flow.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        (supportFragmentManager.findFragmentByTag("ScanFragment") as? ScanVerificationFragment)
            ?.processNFC(intent)
    }

}
