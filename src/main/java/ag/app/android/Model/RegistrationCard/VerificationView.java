/*
 * Callbacks for an uploaded image and an error message.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.mvp.View;

public interface VerificationView extends View, ag.app.android.View.GenericInterfaces.Error {
    void onImageUploaded();

    @Override
    void showError(String str);
}
