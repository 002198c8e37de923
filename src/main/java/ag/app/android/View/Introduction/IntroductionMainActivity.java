package ag.app.android.View.Introduction;

import ag.app.android.R;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Base.BaseActivityClickListener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import apdu.DeferredRunnable;

/**
 * First screen without a session: the app's name and the way to log in. Back exits only when
 * pressed twice within two seconds.
 */
public class IntroductionMainActivity extends BaseActivity {

    /**
     * Set by the first back press and cleared again two seconds later.
     */
    public boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction_main);

        // Opens the login screen and closes this one.
        findViewById(R.id.introduction_login_button).setOnClickListener(new BaseActivityClickListener(this));
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        doubleBackToExitPressedOnce = true;
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredRunnable(this), 2000);
    }
}
