package ag.app.android.View.MenuCard.OnBoarding;

import java.util.HashMap;

/**
 * One-entry metric counting a start of check-in from the introduction steps.
 */
public class OnBoardingFragment$1 extends HashMap<String, Integer> {
    public final OnBoardingFragment this$0;

    public OnBoardingFragment$1(OnBoardingFragment this$0) {
        this.this$0 = this$0;
        put("DidTapStartCheckInFromOnBoarding", 1);
    }
}
