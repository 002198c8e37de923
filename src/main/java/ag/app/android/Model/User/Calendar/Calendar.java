package ag.app.android.Model.User.Calendar;

import java.io.Serializable;

public class Calendar implements Serializable {

    private boolean Checked;
    private String Id;
    private String DisplayName;
    private int Color;

    public Calendar(String id, String displayName, int color) {
        this.Id = id;
        this.DisplayName = displayName;
        this.Color = color;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        this.Checked = checked;
    }

    public String getId() {
        return Id;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public int getColor() {
        return Color;
    }
}
