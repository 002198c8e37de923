package ag.app.android.Model.Response;

import java.io.Serializable;

public class HttpErrorResponse implements Serializable {

    private int TimeOutSeconds;

    public int getTimeOutSeconds() {
        return TimeOutSeconds;
    }
}
