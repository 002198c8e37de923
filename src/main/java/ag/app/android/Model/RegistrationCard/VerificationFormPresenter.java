package ag.app.android.Model.RegistrationCard;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.VerifyHotelApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.mvp.BasePresenter;

import javax.inject.Inject;

/**
 * Uploads the ID verification photos of a booking's registration card.
 */
public class VerificationFormPresenter extends BasePresenter<VerificationView> {

    @Inject
    public VerifyHotelApi verifyHotelApi;

    @Inject
    public VerificationFormPresenter() {
    }

    /**
     * The request maps each verification type name to its base64 image. The view hears of the
     * result only while it is attached.
     */
    public void uploadImage(String userId, String bookingId, VerifyRequest request) {
        verifyHotelApi.uploadImageToRegistrationCard(userId, bookingId, request).enqueue(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (isViewAttached()) {
                    getView().onImageUploaded();
                }
            }

            @Override
            public void onError(ApiError error) {
                if (isViewAttached()) {
                    getView().showError(error.getMessage());
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse error) {
                if (isViewAttached()) {
                    getView().showError(error.getMessage());
                }
            }
        });
    }
}
