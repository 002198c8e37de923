/*
 * Starts Seos endpoint setup when an invitation names an endpoint different from the one saved in
 * preferences. For a new endpoint it stores a false activation status, saves the new endpoint id,
 * and logs and counts the invitation. It then posts a SetupEndpointMessage followed by an
 * EndpointResetMessage on the default EventBus.
 */
package ag.app.android.Handler.Key.Seos;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.Key.AssaAbloy.EndpointResetMessage;
import ag.app.android.Event.Key.AssaAbloy.SetupEndpointMessage;
import ag.app.android.Handler.Handler;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.KeyChain.ActivationStatus;

import android.util.Log;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SeosInvitationHandler extends BaseSeosHandler implements Handler {
    @Inject
    public AGLogger logger;

    public SeosInvitationHandler(String message, AeroGuestApplication application) {
        super(message, application);
        DaggerIApplicationsComponent daggerIApplicationsComponent = (DaggerIApplicationsComponent)application.component;
        preferences = daggerIApplicationsComponent.preferences();
        logger = daggerIApplicationsComponent.providesLoggerProvider.get();
    }

    @Override
    public void handleMessage() {
        // An invitation for the already stored endpoint is ignored. With no stored id, the
        // invitation always proceeds.
        if (preferences.getEndpointId() == null || !preferences.getEndpointId().equals(seosMessage.getEndpointId())) {
            Preferences preferences = this.preferences;
            ActivationStatus activationStatus = new ActivationStatus(false);
            // ActivationStatus(false) is written as JSON under "ActivationStatus", replacing any
            // earlier value.
            preferences.sharedPreferences.edit().putString("ActivationStatus", preferences.gson.toJson(activationStatus)).apply();

            // The id is saved before the events are posted, so the check above compares later
            // invitations against it.
            this.preferences.setEndpointId(seosMessage.getEndpointId());
            logger.logI("Invitation status: " + seosMessage.getStatus());
            logger.withMetricI(new HashMap<String, Integer>() { { put("InvitationCodeReceived", 1); } });
            SetupEndpointMessage message = new SetupEndpointMessage();
            // UserId comes from the outer response's id, not from the Seos message.
            message.UserId = webSocketResponse.getId();
            message.EndpointId = seosMessage.getEndpointId();
            message.InvitationCode = seosMessage.getInvitationCode();
            message.Status = seosMessage.getStatus();
            Log.i("wstest", "ACTIVATING");
            EventBus.getDefault().post(message);
            EventBus.getDefault().post(new EndpointResetMessage());
        }
    }
}
