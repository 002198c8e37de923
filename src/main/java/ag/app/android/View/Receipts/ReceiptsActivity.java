package ag.app.android.View.Receipts;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Map.CommonClickListener;
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment;
import ag.app.android.View.Receipts.ReceiptListFragment.ReceiptListFragment;
import ag.app.android.aeroguest.databinding.LoyaltyTermsLayoutBinding;

import android.os.Bundle;

/**
 * Receipts of the current user, or of one booking when the "BookingIdKey" extra is set. A tapped
 * receipt opens in full on top of the list, with a share icon (CommonClickListener).
 */
public class ReceiptsActivity extends BaseActivity implements ReceiptsView {

    public LoyaltyTermsLayoutBinding binding;
    public AGLogger logger;
    public ProminentDisclosureHelper prominentDisclosureHelper;
    public PaymentDb paymentDb;
    public ReceiptFragment receiptFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoyaltyTermsLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        logger = component.providesLoggerProvider.get();
        paymentDb = component.paymentDbProvider.get();
        prominentDisclosureHelper = component.prominentDisclosureHelper();
        prominentDisclosureHelper.parent = this;

        binding.navBar.setActivityTitleHeader(Utils.getString(this, R.string.profileDetails_title));
        binding.navBar.setActivityTitleBody(Utils.getString(this, R.string.payment_receiptTitle));
        binding.navBar.setLeftActionIcon(NavBar.Icons.backArrow, v -> onBackPressed());

        // The list is recreated by the fragment manager after a configuration change.
        if (savedInstanceState == null) {
            ReceiptListFragment receiptListFragment = new ReceiptListFragment();
            receiptListFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, receiptListFragment)
                    .commit();
        }
    }

    /**
     * The receipt is kept in paymentDb under its id, where ReceiptFragment reads it.
     */
    @Override
    public void showDetailedReceiptInfo(Receipt receipt) {
        paymentDb.db.putData(receipt.getId(), receipt);

        Bundle arguments = new Bundle();
        arguments.putString("billId", receipt.getId());
        arguments.putString("BookingId", receipt.getBookingId());
        receiptFragment = new ReceiptFragment();
        receiptFragment.setArguments(arguments);

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
                .add(R.id.frame_layout, receiptFragment)
                .addToBackStack(null)
                .commit();

        binding.navBar.setRightActionIcon(NavBar.Icons.share, new CommonClickListener(this));
        binding.navBar.showRightActionIcon();
    }

    /**
     * Back from a receipt returns to the list; back from the list closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            receiptFragment = null;
            binding.navBar.hideRightActionIcon();
        } else {
            finish();
        }
    }
}
