package ag.app.android.Model.Payment.SubClasses;

import java.io.Serializable;

public class ReceiverAddress implements Serializable {

    private String StreetName;
    private String Postcode;
    private String Country;
    private String City;

    public String getStreetName() {
        return StreetName;
    }

    public String getPostcode() {
        return Postcode;
    }

    public String getCountry() {
        return Country;
    }

    public String getCity() {
        return City;
    }
}
