package ag.app.android.Model.RegistrationCard;

import java.io.Serializable;

public class CheckBoxRules implements Serializable {

    private boolean IsMandatory;
    private boolean Checked;
    private String CheckboxName;
    private boolean ShowError;
    private String Description;
    private String ReadMoreAsHTML;
    private String ReadMore;
    private String HotelId;

    public boolean getIsMandatory() {
        return IsMandatory;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        this.Checked = checked;
    }

    public String getCheckboxName() {
        return CheckboxName;
    }

    public boolean isShowError() {
        return ShowError;
    }

    public void setShowError(boolean showError) {
        this.ShowError = showError;
    }

    public String getDescription() {
        return Description;
    }

    public String getReadMoreAsHTML() {
        return ReadMoreAsHTML;
    }

    public String getReadMore() {
        return ReadMore;
    }

    public String getHotelId() {
        return HotelId;
    }
}
