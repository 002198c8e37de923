/*
 * Screen contract for the registration card: it receives the loaded card, an error message to
 * show, and the card used to set up the COVID button.
 */
package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Model.RegistrationCard.BaseRegistrationCard;
import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;
import ag.app.android.mvp.View;

public interface RegistrationCardView extends View {

    void setHotelRegistrationCard(HotelRegistrationCard retrievedRegistrationCard);

    void onError(String message);

    void setupCovidButton(BaseRegistrationCard registrationCard);
}
