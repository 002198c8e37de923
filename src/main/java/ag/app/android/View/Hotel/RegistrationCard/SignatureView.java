/*
 * Screen contract the signature presenter drives: color and booking or locker setup, plus success
 * and error reporting.
 */
package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

public interface SignatureView extends View, Loading {

    void setupColors(String colors);

    void setupBookingSignature();

    void setupLockerSignature();

    void onSuccess();

    void onError(String error);
}
