/*
 * Metric map that always holds one count, DidTapContinueCheckInFlowFromInfo set to 1, and also
 * keeps the fragment it was made for.
 */
package ag.app.android.View.MenuCard.OnBoarding;

import java.util.HashMap;

public class DidTapContinueCheckInFlowMetrics extends HashMap<String, Integer> {
    public final OnBoardingFragment fragment;

    public DidTapContinueCheckInFlowMetrics(OnBoardingFragment fragment) {
        this.fragment = fragment;

        put("DidTapContinueCheckInFlowFromInfo", 1);
    }

}
