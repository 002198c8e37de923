/*
 * Lists what the email presenter and delete callback call on the screen: loading, success and
 * error display, and emailDeleted with the removed address.
 */
package ag.app.android.View.Profile.Email;

import ag.app.android.View.GenericInterfaces.Error;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

public interface EmailView extends View, Loading, Success, Error {

    void emailDeleted(String addressEmail);
}
