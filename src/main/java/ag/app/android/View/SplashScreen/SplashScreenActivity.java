package ag.app.android.View.SplashScreen;

import ag.app.android.R;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Base.BaseActivityRunnable;
import ag.app.android.aeroguest.databinding.ActivitySplashScreenBinding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AnimationUtils;

/**
 * Launcher. Shows the logo, then slides the splash out (BaseActivityRunnable) and opens the next
 * screen when the slide ends (SplashScreenActivityAnimationListener).
 */
public class SplashScreenActivity extends BaseActivity {

    /**
     * How long the logo stays before the splash slides out, in ms.
     */
    public static final long SPLASH_DURATION = 1500;

    public ActivitySplashScreenBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.solverVariablePool.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        new Handler(Looper.getMainLooper()).postDelayed(new BaseActivityRunnable(this), SPLASH_DURATION);
    }
}
