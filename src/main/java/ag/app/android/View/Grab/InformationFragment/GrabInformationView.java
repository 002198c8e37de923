/*
 * Callbacks the information presenter uses to report a finished profile update or an added email,
 * besides loading and error display.
 */
package ag.app.android.View.Grab.InformationFragment;

import ag.app.android.Model.User.User;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

public interface GrabInformationView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {
    void onProfileUpdated(User user);
    void showEmailAdded(String email);
}
