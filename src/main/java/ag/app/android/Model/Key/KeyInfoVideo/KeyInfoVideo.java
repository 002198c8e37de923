package ag.app.android.Model.Key.KeyInfoVideo;

import java.io.Serializable;

public class KeyInfoVideo implements Serializable {
}
