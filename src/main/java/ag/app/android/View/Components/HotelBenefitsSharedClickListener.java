/*
 * Routes clicks from several unrelated screens through one View.OnClickListener. Each constructor
 * records a fixed branch number and the two objects that branch needs, and onClick casts them back
 * and acts. The branches open a benefit's action URL in BrowserActivity, dismiss a confirmation
 * dialog, pick a profile title, handle service taps with metrics, debounce an underlined button,
 * ask to confirm a chosen room, show an email and show receipt details. All fields are final and
 * set once, so a given instance always runs the same branch.
 */
package ag.app.android.View.Components;

import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Model.Hotel.Benefit;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Service;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.User.Email;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.SortAndFilter.SelectableBubbleItem;
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails.ChooseRoomDetailsFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails.ChooseRoomConfirmationListener;
import ag.app.android.View.Profile.Information.ContactInformationFragment.ContactInformationFragment;
import ag.app.android.View.Receipts.ReceiptListFragment.ReceiptsAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * One click listener shared by several screens. Each constructor stores a fixed classId that
 * picks the branch in onClick. f$0 holds the owning object and f$1 its argument.
 */
public final class HotelBenefitsSharedClickListener implements View.OnClickListener {
    /**
     * Takes the values 0 to 7 across the eight constructors. Only 7 reaches the default branch,
     * which would also take any value outside 0 to 6.
     */
    public final /* synthetic */ int classId;
    /**
     * Typed as Object so one pair of fields serves every branch. The constructor that set classId
     * also fixes the runtime types, so the casts in onClick match them.
     */
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    @Override
    public final void onClick(View view) {
        switch (classId) {
            // Does the same as the lambda that HotelBenefits.setupView installs when a benefit has
            // an action URL.
            case 0:
                HotelBenefits hotelBenefits = (HotelBenefits) this.f$0;
                Benefit benefit = (Benefit) this.f$1;
                Intent intent = new Intent(hotelBenefits.getContext(), BrowserActivity.class);
                intent.putExtra("WEB_URL_EXTRA_KEY ", benefit.getActionUrl());
                hotelBenefits.getContext().startActivity(intent);
                return;
            case 1:
                Dialog dialog = (Dialog) this.f$0;
                ConfirmationDialog.IConfirmationDialogListener iConfirmationDialogListener = (ConfirmationDialog.IConfirmationDialogListener) this.f$1;
                // The dialog is dismissed before the listener is told. With a null listener, the
                // dialog is only dismissed.
                dialog.dismiss();
                if (iConfirmationDialogListener != null) {
                    iConfirmationDialogListener.onActionSkipped();
                    return;
                }
                return;
            case 2:
                ProfileInformationForm profileInformationForm = (ProfileInformationForm) this.f$0;
                SelectableBubbleItem selectableBubbleItem = (SelectableBubbleItem) this.f$1;
                profileInformationForm.onTitleClicked(selectableBubbleItem);
                return;
            case 3:
                ServiceComponent serviceComponent = (ServiceComponent) this.f$0;
                Service service = (Service) this.f$1;
                // A tap metric is logged first on every path. When an action URL is present,
                // getName() must not be null, because equals is called on it. Example: "Wifi" with
                // a URL shows the Wi-Fi screen, "Spa" with a URL opens that URL, and "Spa" without
                // one logs both metrics and shows nothing.
                serviceComponent.logger.withMetricI(new ServiceTapMetric(serviceComponent, service));
                if (service.getActionUrl() != null && service.getName().equals("Wifi")) {
                    serviceComponent.view.showWIFI(service);
                    return;
                } else if (service.getActionUrl() != null) {
                    serviceComponent.view.showGeneric(service.getActionUrl());
                    return;
                } else {
                    // With no action URL, a second metric is logged and the Wi-Fi screen is shown
                    // only for the "Wifi" service.
                    serviceComponent.logger.withMetricI(new ServiceNoActionUrlMetric(serviceComponent, service));
                    if ("Wifi".equals(service.getName())) {
                        serviceComponent.view.showWIFI(service);
                    }
                    return;
                }
            case 4:
                UnderlinedItem underlinedItem = (UnderlinedItem) this.f$0;
                View.OnClickListener onClickListener = (View.OnClickListener) this.f$1;
                ((CardView) underlinedItem.binding.buttonFillLayout).setEnabled(false);
                onClickListener.onClick(view);
                // Re-enable the button once the debounce delay has passed.
                new Handler().postDelayed(() -> ((CardView) underlinedItem.binding.buttonFillLayout).setEnabled(true), 1000L);
                return;
            case 5:
                ChooseRoomDetailsFragment chooseRoomDetailsFragment = (ChooseRoomDetailsFragment) this.f$0;
                AvailableRoomModel availableRoomModel = (AvailableRoomModel) this.f$1;
                ReservationModel reservationModel = chooseRoomDetailsFragment.booking;
                // Builds the disclaimer text. string is the room label, and string2 starts as the
                // free-room text and is replaced only when the price is positive.
                String string = Utils.getString(chooseRoomDetailsFragment.getContext(), R.string.common_roomWithNumber, availableRoomModel.getNumber());
                String string2 = Utils.getString(chooseRoomDetailsFragment.getContext(), R.string.chooseroom_paymentDisclaimerFree, string);
                try {
                    // Example: amount "25" with currency "EUR" gives price "EUR 25.0", since
                    // String.valueOf prints a double with a decimal part. "0" keeps the free text,
                    // and a non-numeric amount throws NumberFormatException, which is caught and
                    // also keeps it.
                    double parseDouble = Double.parseDouble(availableRoomModel.getPrioritizedAmount());
                    if (parseDouble > 0.0d) {
                        String price = availableRoomModel.getCurrency().concat(" ").concat(String.valueOf(parseDouble));
                        string2 = Utils.getString(chooseRoomDetailsFragment.getContext(), R.string.chooseRoom_paymentDisclaimerWithPrice, string, price);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Starts from the primary colour. Any failure to parse the hotel colour, such as
                // an unrecognised string, is caught and leaves that fallback in place.
                int color = Utils.getColor(chooseRoomDetailsFragment.getContext(), R.color.colorPrimary);
                try {
                    color = Color.parseColor(reservationModel.getHotelColor());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The dialog shows a couch icon, the disclaimer as its title, the chosen colour,
                // and both an accept and a cancel button.
                ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(chooseRoomDetailsFragment.getContext(), chooseRoomDetailsFragment.fontProvider);
                builder.image = Utils.getDrawable(chooseRoomDetailsFragment.getContext(), R.drawable.ic_couch);
                builder.title = string2;
                builder.color = color;
                builder.confirmationText = chooseRoomDetailsFragment.getString(R.string.common_iUnderstand);
                builder.skipText = chooseRoomDetailsFragment.getString(R.string.common_cancel);
                builder.showSkipTextButton = true;
                // Confirming is handed to ChooseRoomConfirmationListener together with the booking
                // and the chosen room.
                builder.confirmationDialogListener = new ChooseRoomConfirmationListener(chooseRoomDetailsFragment, reservationModel, availableRoomModel);
                builder.show();
                return;
            case 6:
                ContactInformationFragment contactInformationFragment = (ContactInformationFragment) this.f$0;
                Email email = (Email) this.f$1;
                int i = ContactInformationFragment.$r8$clinit;
                contactInformationFragment.showEmail(email);
                return;
            // Reached through the ReceiptsAdapter constructor, which sets classId 7.
            default:
                ReceiptsAdapter receiptsAdapter = (ReceiptsAdapter) this.f$0;
                Receipt receipt = (Receipt) this.f$1;
                receiptsAdapter.receiptsListView.showDetailedReceiptInfo(receipt);
                return;
        }
    }

    public HotelBenefitsSharedClickListener(HotelBenefits hotelBenefits, Benefit benefit) {
        this.classId = 0;
        this.f$0 = hotelBenefits;
        this.f$1 = benefit;
    }

    public HotelBenefitsSharedClickListener(ProfileInformationForm profileInformationForm, SelectableBubbleItem selectableBubbleItem) {
        this.classId = 2;
        this.f$0 = profileInformationForm;
        this.f$1 = selectableBubbleItem;
    }

    public HotelBenefitsSharedClickListener(ServiceComponent serviceComponent, Service service) {
        this.classId = 3;
        this.f$0 = serviceComponent;
        this.f$1 = service;
    }

    public HotelBenefitsSharedClickListener(UnderlinedItem underlinedItem, View.OnClickListener onClickListener) {
        this.classId = 4;
        this.f$0 = underlinedItem;
        this.f$1 = onClickListener;
    }

    public HotelBenefitsSharedClickListener(ChooseRoomDetailsFragment chooseRoomDetailsFragment, AvailableRoomModel availableRoomModel) {
        this.classId = 5;
        this.f$0 = chooseRoomDetailsFragment;
        this.f$1 = availableRoomModel;
    }

    public HotelBenefitsSharedClickListener(ContactInformationFragment contactInformationFragment, Email email) {
        this.classId = 6;
        this.f$0 = contactInformationFragment;
        this.f$1 = email;
    }

    public HotelBenefitsSharedClickListener(ReceiptsAdapter receiptsAdapter, Receipt receipt) {
        this.classId = 7;
        this.f$0 = receiptsAdapter;
        this.f$1 = receipt;
    }

    /**
     * Sets classId 1, the branch that dismisses the dialog and reports the action as skipped.
     */
    public HotelBenefitsSharedClickListener(Dialog dialog, ConfirmationDialog.IConfirmationDialogListener iConfirmationDialogListener) {
        this.classId = 1;
        this.f$0 = dialog;
        this.f$1 = iConfirmationDialogListener;
    }
}
