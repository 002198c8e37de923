package ag.app.android.View.Base

import ag.app.android.View.SplashScreen.SplashScreenActivity

/**
 * The splash screen's slide-out, run on the UI thread: the BaseActivityRunnable action with id 56
 * clears the logo animation and slides the content out to the left.
 */
class BaseActivityUiRunnable(private val activity: SplashScreenActivity) : Runnable {
    override fun run() {
        BaseActivityRunnable(56, activity).run()
    }
}
