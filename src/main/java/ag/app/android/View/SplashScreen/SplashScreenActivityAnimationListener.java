package ag.app.android.View.SplashScreen;

import ag.app.android.Control.Preferences;
import ag.app.android.R;
import ag.app.android.View.Introduction.IntroductionMainActivity;
import ag.app.android.View.Navigation.NavigationDrawerActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the splash once it has slid out: a stored user with a session goes home, anyone else to the
 * introduction.
 */
public class SplashScreenActivityAnimationListener implements Animation.AnimationListener {

    public final SplashScreenActivity activity;

    public SplashScreenActivityAnimationListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Finished by the app-version check: the login screen is already opening.
        if (activity.isFinishing()) {
            return;
        }
        // The slid-out content stays hidden while the next screen opens.
        activity.binding.mIndexedVariables.setVisibility(View.INVISIBLE);

        Preferences preferences = activity.preferences;
        Intent intent;
        if (preferences.getCurrentUser() != null && !TextUtils.isEmpty(preferences.getToken())) {
            intent = new Intent(activity, NavigationDrawerActivity.class);
            // Extras and the link the app was opened with travel on to the home screen.
            Intent startIntent = activity.getIntent();
            if (startIntent.getExtras() != null) {
                intent.putExtras(startIntent.getExtras());
            }
            intent.setData(startIntent.getData());
        } else {
            intent = new Intent(activity, IntroductionMainActivity.class);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
