package ag.app.android.Model.RemoteConfig;

import java.io.Serializable;
import java.util.List;

public class Feature implements Serializable {

    private boolean AllowedForAll;
    private List<String> AllowedUsers;

    public boolean getAllowedForAll() {
        return AllowedForAll;
    }

    public List<String> getAllowedUsers() {
        return AllowedUsers;
    }
}
