/*
 * Holds the state the locker information screen shares with its fragment: the user and
 * registration card API clients, plus the booking and hotel registration card that the fragment
 * loads and reads back.
 */
package ag.app.android.View.Locker.LockerInformationFragment;

import ag.app.android.Integration.api.RegistrationCardApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;
import ag.app.android.mvp.BasePresenter;

import javax.inject.Inject;

public class LockerInformationPresenter extends BasePresenter<Object> {

    @Inject
    public V2UserApi v2UserApi;
    @Inject
    public RegistrationCardApi registrationCardApi;
    public ReservationModel reservationModel;
    public HotelRegistrationCard registrationCard;

    @Inject
    public LockerInformationPresenter() {
    }
}
