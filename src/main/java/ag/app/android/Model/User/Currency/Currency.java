package ag.app.android.Model.User.Currency;

import java.io.Serializable;

public class Currency implements Serializable {

    private String Code;
    private String Name;

    public Currency(String code, String name) {
        this.Code = code;
        this.Name = name;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }
}
