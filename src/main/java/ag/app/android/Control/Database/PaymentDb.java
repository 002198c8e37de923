/*
 * Stores bills and reads receipt lists in the SnappyDB store wrapped by Database; bills are keyed
 * by BILL plus a caller-given postfix, and receipts by hotel id followed by AllReceipts.
 */
package ag.app.android.Control.Database;

import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Payment.ReceiptsWrapper;

import androidx.annotation.Nullable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Database Handling class for data related to payment
 *
 */
@Singleton
public class PaymentDb {

    private static final String ALL_RECEIPTS = "AllReceipts";
    private static final String BILL = "BILL";

    @Inject
    public Database db;

    /**
     * Call to inject dependencies using dagger2 and constructor injection
     */
    @Inject
    public PaymentDb() {
    }

    /**
     * getBill must be given the same postfix to find this bill.
     */
    public void storeBill(String postfix, Bill bill) {
        this.db.putData(BILL + postfix, bill);
    }

    @Nullable
    public Bill getBill(String postfix) {
        try {
            return (Bill) this.db.getData(BILL + postfix, Bill.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public List<Receipt> getAllReceipts(String hotelId) {

        try {
            // The id comes before the suffix here, so hotel "7" reads "7AllReceipts"; a missing
            // wrapper makes getReceipts throw, which the catch turns into null.
            ReceiptsWrapper receiptWrapper =
                    (ReceiptsWrapper) this.db.getData(hotelId + ALL_RECEIPTS, ReceiptsWrapper.class);
            return receiptWrapper.getReceipts();
        } catch (Exception e) {
            return null;
        }
    }
}
