package ag.app.android.Model.Payment;

import java.io.Serializable;

public class CardValidation implements Serializable {

    private String BrandName;

    public String getBrandName() {
        return BrandName;
    }
}
