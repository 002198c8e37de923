/*
 * Contract for the email screens' host: success and error callbacks, plus switching the shown
 * fragment by tag.
 */
package ag.app.android.View.Profile.Information.AgEmail;

import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

public interface AGEmailView extends View, Success, ag.app.android.View.GenericInterfaces.Error {
    void showFragment(String fragmentTag);
}
