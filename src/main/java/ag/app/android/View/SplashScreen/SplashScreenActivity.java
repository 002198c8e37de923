package ag.app.android.View.SplashScreen;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Security.AppVersionResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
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

        // A version below the backend's minimum is answered 426: ApiCallback then logs out, which
        // opens the login screen, and the splash leads nowhere else.
        v2SecurityApi.checkAppVersion(Utils.getAppVersion(this)).enqueue(new ApiCallback<AppVersionResponse>() {
            @Override
            public void onSuccess(AppVersionResponse appVersionResponse) {
            }

            @Override
            public void onError(ApiError error) {
                if (error.code == 426) {
                    finish();
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
            }
        });
    }
}
