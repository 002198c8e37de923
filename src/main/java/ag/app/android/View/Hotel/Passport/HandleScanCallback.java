/*
 * Receives the OCR result started by ScanPassportPresenter.processImageWithOCR and passes a parsed
 * PassportResponse to the view's handleScan. Each branch is ignored once the view has detached.
 */
package ag.app.android.View.Hotel.Passport;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.RegistrationCard.PassportResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

public class HandleScanCallback extends ApiCallback<PassportResponse> {
    public final ScanPassportPresenter presenter;

    public HandleScanCallback(ScanPassportPresenter presenter)
      {
          this.presenter = presenter;
      }
      
    @Override
    public void onCustomServerError(ServerErrorResponse error)
      {
          if(!presenter.isViewAttached()) return;
          presenter.getView().showError(error.getMessage());
      }
    
    @Override
    public void onError(ApiError error)
      {
          if(!presenter.isViewAttached()) return;
          // Server errors show the server's own message, but any other API error shows the generic
          // common_error string resolved through the presenter's injected context.
          presenter.getView().showError(Utils.getString(presenter.context, R.string.common_error));
      }
    
 
    @Override
    public void onSuccess(PassportResponse result)
      {
          if(presenter.isViewAttached()) {
              presenter.getView().handleScan(result);
          }
      }
    
}
