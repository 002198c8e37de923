package ag.app.android.Model.Key.KeyInfoVideo;

import java.io.Serializable;

public class KeyInfoVideo implements Serializable {

    private String Url;

    public String getUrl() {
        return Url;
    }
}
