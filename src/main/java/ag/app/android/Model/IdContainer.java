package ag.app.android.Model;

import java.io.Serializable;

public class IdContainer implements Serializable {

    private String Id;

    public String getId() {
        return Id;
    }
}
