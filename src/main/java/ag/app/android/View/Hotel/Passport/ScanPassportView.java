/*
 * Contract for the passport scan screen: on top of the generic view, success and error interfaces,
 * it receives the end of the scan, the parsed OCR result, and NFC cancellation.
 */
package ag.app.android.View.Hotel.Passport;

import ag.app.android.Model.RegistrationCard.PassportResponse;
import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

public interface ScanPassportView extends View, Success, ag.app.android.View.GenericInterfaces.Error {
    // region Scan Methods
    public void finishScanView();
    public void handleScan(PassportResponse response);
    public void nfcCancelled();
    // endregion

}
