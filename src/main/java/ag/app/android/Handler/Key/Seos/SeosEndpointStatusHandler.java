/*
 * Handles a Seos endpoint-status websocket message. The base class parses it and stores the
 * wrapper in shared preferences, and handleMessage posts an UpdateEndpointMessage on the default
 * EventBus.
 */
package ag.app.android.Handler.Key.Seos;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Event.Key.AssaAbloy.UpdateEndpointMessage;
import ag.app.android.Handler.Handler;
import ag.app.android.Injection.DaggerIApplicationsComponent;

import org.greenrobot.eventbus.EventBus;

public class SeosEndpointStatusHandler extends BaseSeosHandler implements Handler {
    public SeosEndpointStatusHandler(String message, AeroGuestApplication application) {
        // super() must run first, since it parses the message and sets seosMessage.
        super(message, application);
        DaggerIApplicationsComponent daggerIApplicationsComponent = (DaggerIApplicationsComponent)application.component;
        preferences = daggerIApplicationsComponent.preferences();
        AGLogger logger = daggerIApplicationsComponent.providesLoggerProvider.get();
    }

    @Override
    public void handleMessage() {
        EventBus.getDefault().post(new UpdateEndpointMessage());

        seosMessage.getNewStatus().equals("ACTIVE");
    }
}
