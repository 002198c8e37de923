package ag.app.android.aeroguest.databinding;

import ag.app.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_splash_screen. The logo layout and the content column keep the field names
 * their callers read: solverVariablePool is the logo, mIndexedVariables the column that slides out.
 */
public final class ActivitySplashScreenBinding {
    public final FrameLayout rootView;
    public final ConstraintLayout solverVariablePool;
    public final LinearLayout mIndexedVariables;

    public ActivitySplashScreenBinding(FrameLayout rootView, ConstraintLayout solverVariablePool,
            LinearLayout mIndexedVariables) {
        this.rootView = rootView;
        this.solverVariablePool = solverVariablePool;
        this.mIndexedVariables = mIndexedVariables;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivitySplashScreenBinding inflate(LayoutInflater inflater) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_splash_screen, null, false);
        return new ActivitySplashScreenBinding(root,
                (ConstraintLayout) root.findViewById(R.id.splash_screen_logo_layout),
                (LinearLayout) root.findViewById(R.id.splash_screen_content));
    }
}
