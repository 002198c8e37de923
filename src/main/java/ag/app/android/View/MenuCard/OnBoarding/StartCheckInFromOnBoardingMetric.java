package ag.app.android.View.MenuCard.OnBoarding;

import java.util.HashMap;

/**
 * One-entry metric counting a start of check-in from the introduction steps.
 */
public class StartCheckInFromOnBoardingMetric extends HashMap<String, Integer> {
    public final OnBoardingFragment fragment;

    public StartCheckInFromOnBoardingMetric(OnBoardingFragment fragment) {
        this.fragment = fragment;
        put("DidTapStartCheckInFromOnBoarding", 1);
    }
}
