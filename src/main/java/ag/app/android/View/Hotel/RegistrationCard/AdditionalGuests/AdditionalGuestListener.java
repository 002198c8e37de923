/*
 * Callbacks a parent gets from additional guest fragments: advance, teardown.
 */
package ag.app.android.View.Hotel.RegistrationCard.AdditionalGuests;

public interface AdditionalGuestListener {

    void onNextPressed();

    void onAdditionalGuestFragmentDestroyed();
}
