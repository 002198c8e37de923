package ag.app.android.Model.RegistrationCard;

import ag.app.android.Model.Hotel.Address;
import java.io.Serializable;

public class CompanyInformationModel implements Serializable {

    private String CompanyName;
    private String CVR;
    private Address CompanyAddress;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        this.CompanyName = companyName;
    }

    public String getCVR() {
        return CVR;
    }

    public void setCVR(String cVR) {
        this.CVR = cVR;
    }

    public Address getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(Address companyAddress) {
        this.CompanyAddress = companyAddress;
    }
}
