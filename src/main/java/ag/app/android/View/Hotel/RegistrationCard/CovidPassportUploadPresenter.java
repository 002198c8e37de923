package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.VerifyHotelApi;
import ag.app.android.Model.RegistrationCard.VerifyRequest;
import ag.app.android.Model.User.User;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import java.io.File;

import javax.inject.Inject;

public class CovidPassportUploadPresenter extends BasePresenter<CovidPassportUploadView> {

    @Inject
    public VerifyHotelApi verifyHotelApi;

    @Inject
    public Preferences preferences;

    /**
     * Filled from preferences by CovidPassUploadCallback on success before being saved back.
     */
    public User user;
    @Inject
    public CovidPassportUploadPresenter() {
    }

    /**
     * Uploads the pass to the booking's registration card. image is the picked file's path, or the
     * pass already stored as base64 on the user.
     */
    public void uploadImageToRegistrationCard(String image, String bookingId) {
        File file = new File(image);
        String covidPassBase64 = file.isFile() ? Utils.imageFileToBase64(file) : image;
        verifyHotelApi.uploadImageToRegistrationCard(preferences.getCurrentUser().getUserId(), bookingId,
                new VerifyRequest(new CovidPassUploadParams(this, covidPassBase64)))
                .enqueue(new CovidPassUploadCallback(this, covidPassBase64));
    }
}
