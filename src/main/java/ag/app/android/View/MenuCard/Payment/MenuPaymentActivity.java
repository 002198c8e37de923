package ag.app.android.View.MenuCard.Payment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Base.BaseActivityRunnable;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.MenuCard.Payment.AddTip.AddTipFragment;
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

/**
 * Paying a restaurant bill: the price on the bill, the tip, then the payment, then the receipt, which
 * can be shared. The extras are handed to the tip screen as they came (RestarauntSeri, HotelColor,
 * RestaurantDiscountKey), with the typed price as PriceForMeal.
 */
public class MenuPaymentActivity extends BaseActivity implements PaymentView {

    public NavBar navBar;
    public ProminentDisclosureHelper prominentDisclosureHelper;
    public ReceiptFragment receiptFragment;
    public PaymentDb paymentDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_payment_activity);
        navBar = findViewById(R.id.nav_bar);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        paymentDb = component.paymentDbProvider.get();
        prominentDisclosureHelper = component.prominentDisclosureHelper();
        prominentDisclosureHelper.parent = this;

        navBar.setActivityTitleHeader(Utils.getString(this, R.string.menuPay_menuPay));
        navBar.setLeftActionIcon(NavBar.Icons.backArrow, v -> onBackPressed());

        // The guest first types the price on the restaurant's bill; it goes to the tip screen as PriceForMeal.
        View priceLayout = findViewById(R.id.meal_price_layout);
        EditText priceField = findViewById(R.id.meal_price_edit_text);
        AgButton next = findViewById(R.id.meal_price_next_button);
        next.setButtonText(Utils.getString(this, R.string.addCard_next));
        priceLayout.setVisibility(getSupportFragmentManager().findFragmentById(R.id.menu_card_payment_container) == null ? View.VISIBLE : View.GONE);
        next.setOnClickListener(v -> {
            String price = priceField.getText().toString().replace(',', '.');
            if (price.isEmpty() || price.equals(".") || Double.parseDouble(price) <= 0) {
                return;
            }
            priceLayout.setVisibility(View.GONE);
            AddTipFragment fragment = new AddTipFragment();
            fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
            fragment.getArguments().putDouble("PriceForMeal", Double.parseDouble(price));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.menu_card_payment_container, fragment)
                    .commitAllowingStateLoss();
        });
    }

    @Override
    public void onBackPressed() {
        if (receiptFragment == null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * The receipt replaces the tip and payment screens; the nav bar's share icon shares it.
     */
    @Override
    public void showPaymentConfirmed(Receipt receipt, ReservationModel reservationModel) {
        showSnackbar(Utils.getString(this, R.string.payment_success), "SuccessSnackBar");
        paymentDb.db.putData(receipt.getId(), receipt);
        Bundle arguments = new Bundle();
        arguments.putString("billId", receipt.getId());
        arguments.putString("HotelColor", getIntent().getStringExtra("HotelColor"));
        arguments.putBoolean("FromPayment", true);
        if (reservationModel != null) {
            arguments.putString("BookingId", reservationModel.getId());
            arguments.putString("HotelId", reservationModel.getHotelId());
        }
        receiptFragment = new ReceiptFragment();
        receiptFragment.setArguments(arguments);

        navBar.setActivityTitleHeader(Utils.getString(this, R.string.payment_receiptTitle));
        navBar.setRightActionIcon(NavBar.Icons.share, v -> runOnUiThread(new BaseActivityRunnable(this)));

        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.menu_card_payment_container, receiptFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void setFonts() {
    }

    @Override
    public void setupRestaurantInfo(Restaurant restaurant) {
    }

    @Override
    public void setupRestaurantLogo(String logoUrl) {
    }

    @Override
    public void setupPayLayout(double totalPriceAmount) {
    }

    @Override
    public void startPayment(String orderId) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
