/*
 * Receives the result of the registration-card image upload started by
 * ScanPassportPresenter.uploadImage. Both kinds of error pass their own message to the view's
 * showError, and success calls finishScanView. Every branch first checks isViewAttached, so a
 * response that arrives after the view has detached is dropped.
 */
package ag.app.android.View.Hotel.Passport;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

public class FinishScanCallback extends ApiCallback <Void>{
    public final ScanPassportPresenter presenter;

    public FinishScanCallback(ScanPassportPresenter presenter)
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
          presenter.getView().showError(error.getMessage());
      }
    
 
    @Override
    public void onSuccess(Void result)
      {
          if(presenter.isViewAttached()) {
              presenter.getView().finishScanView();
          }
      }
    
}
