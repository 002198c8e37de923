package ag.app.android.Model.User;

import java.io.Serializable;

public class PhoneNumberValidation implements Serializable {

    private String InternationalNumber;
    private String E164Number;
    private boolean Valid;
    private String CleanedNumber;

    public String getInternationalNumber() {
        return InternationalNumber;
    }

    public String getE164Number() {
        return E164Number;
    }

    public boolean isValid() {
        return Valid;
    }

    public String getCleanedNumber() {
        return CleanedNumber;
    }
}
