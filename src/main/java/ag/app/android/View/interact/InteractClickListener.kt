/*
 * Routes a click to one of five screens' actions, chosen by the constructor that built the
 * listener. Each constructor stores its argument in target with a fixed classId: InteractFragment
 * 0, LoginActivity 1, EnableNotificationsFragment 2, SignUpActivity 3, InteractPassportFragment 4.
 * onClick casts target back to that type. Both fields are vals set once, so a listener always acts
 * on the object it was built with.
 */
package ag.app.android.View.interact

import ag.app.android.R
import ag.app.android.View.Base.ForwardingRunnable
import ag.app.android.View.Base.SecondPartForwardingRunnable
import ag.app.android.View.UserManagement.LogIn.LoginActivity
import ag.app.android.View.UserManagement.SignUp.EnableNotificationsFragment
import ag.app.android.View.UserManagement.SignUp.DidTapEnableNotificationsMetric
import ag.app.android.View.UserManagement.SignUp.SignUpActivity
import ag.app.android.View.UserManagement.SignUp.EnableSocialButtonsRunnable
import ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn.LinkedInSheetFragment

import android.content.Intent
import android.os.Handler
import android.view.View

import androidx.cardview.widget.CardView

import ag.app.android.Utils.ScreenHelpers as style

import apdu.DelayedLinkedInLoadingAction

// Shared click listener: classId selects the target's type and the action run on click
class InteractClickListener : View.OnClickListener {
    val classId: Int
    val target: Any

    override fun onClick(view: View) {
        // Any classId outside 0 to 3 falls to the else branch, and only the
        // InteractPassportFragment constructor produces such a value.
        when (classId) {
            // Opens the passport activity in view mode, the same action InteractFragment gives its
            // button when passport info exists; the transition animation is applied only while the
            // fragment has an activity.
            0 -> {
                val fragment = target as InteractFragment
                val intent = Intent(fragment.context, InteractPassportActivity::class.java)
                intent.putExtra("PASSPORT_KEY", "SEE_PASSPORT")
                fragment.startActivity(intent)
                if (fragment.activity != null) {
                    fragment.requireActivity()
                        .overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out_med_speed)
                }
                fragment.binding.addPassportBtn.hideLoading()
            }
            1 -> {
                // Both social buttons are disabled and the loading state is shown before the
                // isFinishing check, so a finishing activity still gets those changes but no
                // sheet.
                val loginActivity = target as LoginActivity
                (loginActivity.binding.loginLinkedInButton as CardView).isEnabled = false
                (loginActivity.binding.loginFacebookButton as CardView).isEnabled = false
                loginActivity.showLinkedInLoading(true)
                if (!loginActivity.isFinishing) {
                    val linkedInSheetFragment = LinkedInSheetFragment()
                    // The login activity receives the sheet's LinkedIn result.
                    linkedInSheetFragment.linkedInResultListener = loginActivity
                    style.showBottomSheetFragment(linkedInSheetFragment, loginActivity.supportFragmentManager)
                    // Handler() binds to the calling thread's looper, which is the main thread for
                    // a click; the 1500 ms runnable runs before the 2000 ms one.
                    Handler().postDelayed(DelayedLinkedInLoadingAction(loginActivity), 1500L)
                    Handler().postDelayed(ForwardingRunnable(loginActivity), 2000L)
                }
            }
            2 -> {
                val enableNotificationsFragment = target as EnableNotificationsFragment
                // Logs the tap metric first, then marks notifications enabled for the current
                // user, and only then moves on.
                enableNotificationsFragment.logger.withMetricI(
                    DidTapEnableNotificationsMetric(enableNotificationsFragment))
                enableNotificationsFragment.oneSignalManager.setNotificationIsEnabled(enableNotificationsFragment.preferences.getCurrentUser(), true)
                enableNotificationsFragment.continueToNextActivity()
            }
            3 -> {
                // Same sequence as case 1 with the sign-up buttons and runnables, but with no
                // isFinishing check before the sheet is shown.
                val signUpActivity = target as SignUpActivity
                (signUpActivity.binding.facebookButton as CardView).isEnabled = false
                (signUpActivity.binding.linkedInButton as CardView).isEnabled = false
                signUpActivity.showLinkedInLoading(true)
                val linkedInSheetFragment2 = LinkedInSheetFragment()
                linkedInSheetFragment2.linkedInResultListener = signUpActivity
                style.showBottomSheetFragment(linkedInSheetFragment2, signUpActivity.supportFragmentManager)
                Handler().postDelayed(SecondPartForwardingRunnable(signUpActivity), 1500L)
                Handler().postDelayed(EnableSocialButtonsRunnable(signUpActivity, 1), 2000L)
            }
            else -> {
                val interactPassportFragment = target as InteractPassportFragment
                val activity = interactPassportFragment.activity
                // Back navigation is skipped when the fragment is no longer attached to an
                // activity.
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
        }
    }

    constructor(activity: LoginActivity) {
        classId = 1
        target = activity
    }

    constructor(fragment: EnableNotificationsFragment) {
        classId = 2
        target = fragment
    }

    constructor(activity: SignUpActivity) {
        classId = 3
        target = activity
    }

    constructor(fragment: InteractFragment) {
        classId = 0
        target = fragment
    }

    constructor(fragment: InteractPassportFragment) {
        classId = 4
        target = fragment
    }
}
