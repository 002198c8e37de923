package ag.app.android.Model.Database;

import ag.app.android.Model.Settings.CreditCard;
import java.io.Serializable;
import java.util.List;

public class DbCreditCardList implements Serializable {

    private List<CreditCard> List;

    public DbCreditCardList(List<CreditCard> list) {
        this.List = list;
    }

    public List<CreditCard> getList() {
        return List;
    }
}
