package com.google.android.gms.internal.firebase_auth_api;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Handler.Handler;
import ag.app.android.Model.Layout.CustomSnackbarMessage;
import ag.app.android.View.Navigation.NavigationDrawerActivity;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The project's handler for a "LoyaltyPointsReceived" push.
 * In the foreground the body shows as a loyalty snackbar; otherwise the rewards tab opens on the
 * program named by "ProgramId".
 */
public class LoyaltyPointsReceivedHandler implements Handler {
    public final boolean isAppInFocus;
    public final AGLogger logger;
    public final Context context;
    public final Map<String, Object> dictionary;
    public final String body;

    public LoyaltyPointsReceivedHandler(Map<String, Object> dictionary, boolean isAppInFocus, String body, Context context, AGLogger logger) {
        this.isAppInFocus = isAppInFocus;
        this.context = context;
        this.dictionary = dictionary;
        this.body = body;
        this.logger = logger;
    }

    @Override
    public void handleMessage() {
        if (isAppInFocus) {
            EventBus.getDefault().post(new CustomSnackbarMessage("LoyaltySnackBarType", body));
        } else {
            Object programId = dictionary == null ? null : dictionary.get("ProgramId");
            Intent intent = new Intent(context.getApplicationContext(), NavigationDrawerActivity.class);
            // NEW_TASK is needed because the start comes from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ACTIONKEY", "Rewards");
            intent.putExtra("RewardsProgramId", programId == null ? null : programId.toString());
            context.startActivity(intent);
        }
    }
}
