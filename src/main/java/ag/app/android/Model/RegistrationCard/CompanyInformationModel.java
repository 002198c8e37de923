package ag.app.android.Model.RegistrationCard;

import ag.app.android.Model.Hotel.Address;
import ag.app.android.Model.User.User;
import java.io.Serializable;

public class CompanyInformationModel implements Serializable {

    private String CompanyName;
    private String CVR;
    private ag.app.android.Model.User.Address CompanyAddress;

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

    public ag.app.android.Model.User.Address getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(ag.app.android.Model.User.Address companyAddress) {
        this.CompanyAddress = companyAddress;
    }
}
