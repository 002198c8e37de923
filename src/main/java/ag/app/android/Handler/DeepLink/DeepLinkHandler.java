/*
 * Holds an injected bookings store, logger and preferences; the empty @Inject constructor lets the
 * injector build the object and fill these fields.
 */
package ag.app.android.Handler.DeepLink;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;

import javax.inject.Inject;

public class DeepLinkHandler {
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public AGLogger agLogger;
    @Inject
    public Preferences preferences;
    @Inject
    public DeepLinkHandler(){

    }
}
