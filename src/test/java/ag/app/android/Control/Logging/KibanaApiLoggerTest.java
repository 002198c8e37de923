package ag.app.android.Control.Logging;

import org.junit.Test;

import ag.app.android.BackendTest;
import backend.Backend;

public class KibanaApiLoggerTest extends BackendTest {

    @Test
    public void theLoginIsLoggedRemotely() {
        signIn();
        waitUntil(() -> Backend.records("logs").stream().anyMatch(entry -> entry.contains("User Created")));
    }
}
