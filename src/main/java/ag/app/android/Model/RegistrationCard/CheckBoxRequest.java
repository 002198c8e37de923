package ag.app.android.Model.RegistrationCard;

import java.io.Serializable;

public class CheckBoxRequest implements Serializable {

    private String CheckboxName;
    private boolean Checked;
    private boolean IsMandatory;

    public CheckBoxRequest(String checkboxName, boolean checked, boolean isMandatory) {
        this.CheckboxName = checkboxName;
        this.Checked = checked;
        this.IsMandatory = isMandatory;
    }
}
