/*
 * Handles the two answers of the confirmation dialog for taking an upsell room. On confirm, it
 * builds an upsell request from the booking and the chosen room and sends it through the
 * fragment's presenter. The fragment then enters its loading state. On skip, it only turns the
 * choose button back on.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails;

import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.UpsellingRequest;

public class ChooseRoomConfirmationListener implements ConfirmationDialog.IConfirmationDialogListener {
    public final ChooseRoomDetailsFragment fragment;
    public final AvailableRoomModel room;
    public final ReservationModel booking;

    @Override
    public void onActionConfirmed() {
        ChooseRoomDetailsPresenter presenter = this.fragment.presenter;
        String upsellId = this.room.getUpsellId();
        String number = this.room.getNumber();
        // The request carries the booking id, upsell id and room number.
        // UpsellRoomCallback handles the result.
        presenter.hotelApi.upsellRoom(new UpsellingRequest(this.booking.getId(), upsellId, number))
                .enqueue(new UpsellRoomCallback(presenter));
        // Loading starts after the request is queued, and a failure reaching showError clears the
        // button's loading state again.
        this.fragment.showLoading();
    }

    @Override
    public void onActionSkipped() {
        // onCreateView leaves this button disabled, so skipping is one place that enables it
        // again.
        this.fragment.binding.login.setEnabled(true);
    }

    public ChooseRoomConfirmationListener(
            ChooseRoomDetailsFragment fragment, ReservationModel booking, AvailableRoomModel room
    ) {
        super();
        this.fragment = fragment;
        this.booking = booking;
        this.room = room;
    }
}
