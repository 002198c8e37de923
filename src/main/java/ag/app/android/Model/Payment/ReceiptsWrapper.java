package ag.app.android.Model.Payment;

import java.io.Serializable;
import java.util.List;

public class ReceiptsWrapper implements Serializable {

    private List<Receipt> Receipts;

    public ReceiptsWrapper(List<Receipt> receipts) {
        this.Receipts = receipts;
    }

    public List<Receipt> getReceipts() {
        return Receipts;
    }
}
