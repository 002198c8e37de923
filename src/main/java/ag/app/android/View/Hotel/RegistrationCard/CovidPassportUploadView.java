/*
 * Screen contract for the COVID pass upload, with view setup, upload success and loading
 * callbacks.
 */
package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

public interface CovidPassportUploadView extends View, Loading {
    void setupView();

    void onUploadSuccess();
}
