/*
 * Handles the outcome of the NFC credentials request for an NFCSharingPresenter. On success it
 * builds a share URL from the returned id and code and passes it to the attached view's
 * startNFCService. On either failure path it logs through the presenter's logger and shows an
 * error if a view is attached.
 */
package ag.app.android.View.HomeScreen.Connect.NFCSharing;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.BookingShare.ShareBookingNFCDetails;
import ag.app.android.Model.Response.ServerErrorResponse;

public class NfcCredentialsCallback extends ApiCallback {
   public final NFCSharingPresenter presenter;

   public NfcCredentialsCallback(NFCSharingPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
      this.presenter.logger.kibanaApiLogger.postLog(null, "Failed getting NFC Credentials", "Error");
      if (this.presenter.isViewAttached()) {
         this.presenter.getView().showError("Failed getting NFC Credentials");
      }

   }

   @Override
   public void onError(ApiError error) {
      if (this.presenter.isViewAttached()) {
         this.presenter.getView().showError("Failed getting NFC Credentials");
      }

      this.presenter.logger.kibanaApiLogger.postLog(null, "Failed getting NFC Credentials", "Error");
   }

   @Override
   public void onSuccess(Object response) {
      // The cast assumes the response is a ShareBookingNFCDetails; any other type throws
      // ClassCastException.
      ShareBookingNFCDetails nfcDetails = (ShareBookingNFCDetails)response;
      // With no attached view the result is dropped, and unlike the error paths nothing is logged.
      if (this.presenter.isViewAttached()) {
         String intentTextOutput = new StringBuilder().append("https://share.example/b/").append(nfcDetails.getId()).append("/").append(nfcDetails.getCode()).append("?type=NFC").toString();
         this.presenter.getView().startNFCService(intentTextOutput);
      }

   }
}
