package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.VerifyHotelApi;
import ag.app.android.Model.User.User;
import ag.app.android.mvp.BasePresenter;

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
}
