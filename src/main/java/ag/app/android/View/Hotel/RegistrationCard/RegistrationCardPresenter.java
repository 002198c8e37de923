package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.RegistrationCardApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Integration.api.VerifyHotelApi;
import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;
import ag.app.android.Model.RegistrationCard.IdVerification;
import ag.app.android.Model.User.User;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class RegistrationCardPresenter extends BasePresenter<RegistrationCardView> {

    @Inject
    public RegistrationCardApi registrationCardApi;

    @Inject
    public Context context;

    /**
     * Set by RegistrationCardLoadCallback on success. RegistrationCardCovidCallback reads it in
     * every branch, so the card must be loaded before that callback runs.
     */
    public HotelRegistrationCard registrationCard;

    @Inject
    public V2UserApi v2UserApi;

    @Inject
    public Preferences preferences;

    @Inject
    public VerifyHotelApi verifyHotelApi;

    /**
     * Working copy of the stored user, read from and written back to preferences by the covid
     * callback.
     */
    public User user;

    @Inject
    public RegistrationCardPresenter() {
    }

    @Override
    public void attachView(RegistrationCardView view) {
        super.attachView(view);
    }

    /**
     * The hotel's registration card; RegistrationCardLoadCallback keeps it and hands it to the
     * view.
     */
    public void getHotelRegistrationCard(String hotelId) {
        verifyHotelApi.getHotelRegistrationCard(hotelId).enqueue(new RegistrationCardLoadCallback(this));
    }

    /**
     * The COVID pass already uploaded for this booking, if any; RegistrationCardCovidCallback stores
     * it on the user and sets up the COVID button.
     */
    public void setCovidPassportImage(String userId, String bookingId) {
        getVerificationImage(userId, bookingId, IdVerification.IdVerificationType.CovidPass.name());
    }

    /**
     * An image of the given verification type uploaded for this booking; the COVID pass is the one
     * read back here.
     */
    public void getVerificationImage(String userId, String bookingId, String verificationType) {
        verifyHotelApi.getVerificationImage(userId, bookingId, verificationType)
                .enqueue(new RegistrationCardCovidCallback(this));
    }
}
