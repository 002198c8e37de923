package ag.app.android.View.TermsOfService;

import ag.app.android.View.GenericInterfaces.Error;
import ag.app.android.mvp.View;

/**
 * The screen asking the user to accept updated policies, and the activity hosting it.
 */
public interface TermsOfServiceView extends View, Error {

    /**
     * Opens a policy's content; type is "POLICY" or "TERMSANDCONDITIONS".
     */
    void showFragment(String content, String type);

    /**
     * Called once every asked-for policy has been accepted.
     */
    void finishFlow();
}
