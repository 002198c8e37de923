package ag.app.android.Model.Payment.SubClasses;

import java.io.Serializable;

public class CardUpdateRequest implements Serializable {

    private String Name;
    private boolean Primary;

    public CardUpdateRequest(String name, boolean primary) {
        this.Name = name;
        this.Primary = primary;
    }
}
