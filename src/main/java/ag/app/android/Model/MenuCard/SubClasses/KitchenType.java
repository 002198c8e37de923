package ag.app.android.Model.MenuCard.SubClasses;

import java.io.Serializable;

public class KitchenType implements Serializable {

    private String Name;

    public String getName() {
        return Name;
    }
}
