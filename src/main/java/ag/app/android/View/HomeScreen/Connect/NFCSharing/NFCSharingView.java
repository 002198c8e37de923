/*
 * Declares the callbacks an NFC sharing view implements, beyond the generic View and Error
 * contracts.
 */
package ag.app.android.View.HomeScreen.Connect.NFCSharing;

import ag.app.android.mvp.View;

public interface NFCSharingView extends View, ag.app.android.View.GenericInterfaces.Error {
    void nfcEnabled();

    void nfcNotEnabled();

    /**
     * Receives the share URL built by NfcCredentialsCallback on success.
     */
    void startNFCService(String nfcUrl);

    void setFonts();
}
