package ag.app.android.View.HotelBeds;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Base.BookingCompletedDialogCallbackFunctions;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.HotelBeds.HotelInfoFragment.BookAStayHotelFragment;
import ag.app.android.View.Map.ClickActionListener;
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

/**
 * Hotel details of book-a-stay, then its payment and receipt. The hotel code comes as the "hotel"
 * extra; a paid stay is handed back to the caller as the booking id and dialog type.
 */
public class BookAStayHotelActivity extends BaseActivity implements HotelbedsView {

    public ProminentDisclosureHelper prominentDisclosureHelper;
    public ReceiptFragment receiptFragment;
    public NavBar navBar;
    public PaymentDb paymentDb;
    public BookingsDb bookingsDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_a_stay_hotel_activity);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        paymentDb = component.paymentDbProvider.get();
        bookingsDb = component.bookingsDbProvider.get();
        prominentDisclosureHelper = component.prominentDisclosureHelper();
        prominentDisclosureHelper.parent = this;

        // The nav bar is shown only over the payment and the receipt; the hotel screen has its own.
        navBar = findViewById(R.id.nav_bar);
        navBar.setLeftActionIcon(NavBar.Icons.backArrow, v -> onBackPressed());
        showNavBar(false);

        if (savedInstanceState == null) {
            BookAStayHotelFragment fragment = new BookAStayHotelFragment();
            Bundle arguments = new Bundle();
            arguments.putString("hotel", getIntent().getStringExtra("hotel"));
            fragment.setArguments(arguments);
            // The hotel screen is the first back-stack entry; its close button finishes the activity.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout_with_navbar, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (receiptFragment == null && getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            showNavBar(false);
        } else {
            finish();
        }
    }

    @Override
    public void showNavBar(boolean show) {
        navBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the hotel and payment screens with the receipt, sets the booking as the result and
     * shows the booking-completed dialog.
     */
    @Override
    public void showPaymentConfirmed(Receipt receipt, ReservationModel reservationModel) {
        showSnackbar(Utils.getString(this, R.string.payment_success), "SuccessSnackBar");

        String bookingId = reservationModel != null ? reservationModel.getId() : receipt.getBookingId();
        paymentDb.db.putData(receipt.getId(), receipt);
        Bundle arguments = new Bundle();
        if (reservationModel != null) {
            bookingsDb.storeBooking(reservationModel.getId(), reservationModel);
        }
        // the hotel the details screen stored under its code (the payment's booking names none)
        arguments.putString("HotelId", reservationModel != null && reservationModel.getHotelId() != null
                ? reservationModel.getHotelId() : getIntent().getStringExtra("hotel"));
        arguments.putString("billId", receipt.getId());
        arguments.putString("BookingId", bookingId);
        arguments.putBoolean("FromPayment", true);
        arguments.putString("LocalCurrencyKey", receipt.getCurrencyCode());
        receiptFragment = new ReceiptFragment();
        receiptFragment.setArguments(arguments);

        navBar.setActivityTitleHeader(Utils.getString(this, R.string.payment_receiptTitle));
        navBar.hideLeftActionIcon();
        navBar.setRightActionIcon(NavBar.Icons.share, new ClickActionListener(this));
        showNavBar(true);

        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.frame_layout_with_navbar, receiptFragment)
                .commitAllowingStateLoss();

        Intent result = new Intent();
        result.putExtra("bookingId", bookingId);
        result.putExtra("hotelUniverseDialogType", ReservationModel.HotelUniverseDialogType.Booking.name());
        setResult(Activity.RESULT_OK, result);

        showBookingCompletedDialog(bookingId);
    }

    private void showBookingCompletedDialog(String bookingId) {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.hotelbeds_booking_completed_dialog);
        ((TextView) dialog.findViewById(R.id.title)).setText(Utils.getString(this, R.string.bookAStay_bookingCompleted));
        ((TextView) dialog.findViewById(R.id.info_text)).setText(Utils.getString(this, R.string.bookAStay_bookingCompletedInfo));
        ((TextView) dialog.findViewById(R.id.button_text)).setText(Utils.getString(this, R.string.common_ok));
        // Dismissing keeps the receipt on screen; the button takes the user to the new booking.
        ((CardView) dialog.findViewById(R.id.ok_button)).setOnClickListener(view -> {
            dialog.dismiss();
            bookingsDb.db.clearData("BOOKING" + bookingId); // the payment's sketch of the stay: the booking is fetched anew
            BookingCompletedDialogCallbackFunctions.onBookingCompleted(this);
        });
        dialog.show();
    }
}
