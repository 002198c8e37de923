package ag.app.android.Model.Security;

import java.io.Serializable;

public class AppVersionResponse implements Serializable {
}
