/*
 * Returns a reservation's guest status for the signed-in user, throwing if preferences hold no
 * current user.
 */
package ag.app.android.View.Base

import ag.app.android.Control.Preferences
import ag.app.android.Model.Hotel.Booking.ReservationModel

object ReservationGuestStatus {
    fun getStatus(preferences: Preferences, model: ReservationModel): String? {
        return model.getGuestStatus(preferences.currentUser!!.userId)
    }
}
