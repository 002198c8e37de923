/*
 * Receives push messages and push tokens and turns message data into local broadcasts. A message
 * with both site_id and site_name syncs the sites in the database, then compares the available
 * cards before and after the sync with subtractCards. It sends up to three broadcasts on one
 * action string: new placeholders, deleted cards and added cards. Any other message may carry a
 * clean_db flag that wipes all stored data and broadcasts a flag. In both branches the message
 * data is then saved as JSON under "notifications". The remaining lifecycle overrides only call
 * the superclass.
 */
package com.solravex.tesalocklibrary;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom FireBaseMessagingService. Uses intent Json Data contained to Broadcast changes.
 */

public abstract class FireBaseMessagingService extends FirebaseMessagingService {

    /**
     * Returns the cards of right whose cardId matches no cardId in sub, keeping right's order and
     * any duplicates. A card with a null cardId never matches, so it is always kept. For example,
     * right ids [1, 2, null] minus sub ids [2] gives [1, null].
     */
    public final ArrayList<SiteCard> subtractCards(ArrayList<SiteCard> right, ArrayList<SiteCard> sub) {
        ArrayList<SiteCard> result = new ArrayList<SiteCard>();
        boolean foundRelevant = false;
        for (SiteCard rightCard : right) {
            foundRelevant = false;
            for (SiteCard subCard : sub) {
                if (rightCard.cardId != null && subCard.cardId != null && rightCard.cardId.equals(subCard.cardId)) {
                    foundRelevant = true;
                    break;
                }
            }
            if (!foundRelevant)
                result.add(rightCard);
        }
        return result;
    }

    /**
     * These overrides are final, so subclasses cannot change them. Each one only delegates to the
     * superclass.
     */
    @Override
    public final void dump(FileDescriptor descriptor, PrintWriter writer, String[] args) {
        super.dump(descriptor, writer, args);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            // The data map holds strings only, so clean_db arrives as text. JSONObject.getBoolean
            // still accepts "true" or "false" in any case.
            JSONObject jsonData = new JSONObject(remoteMessage.getData());

            if (jsonData.has("site_id") && jsonData.has("site_name")) {
                // The snapshot must be taken before syncSites, or cards removed by the sync would
                // not show up in the difference below.
                ArrayList<SiteCard> previouslyAvailable = TESALockLib.getAvailableCards(getBaseContext());
                ArrayList<SiteCard> placeholders = DatabaseHelper.syncSites(getBaseContext(), jsonData);
                // Placeholders are broadcast only when the sync returns any, but the deleted and
                // added broadcasts below are always sent, even when they are empty.
                if (placeholders.size() > 0) {
                    TESALockLib.syncAll(getBaseContext());

                    Intent customIntent = new Intent("8U74ZCwQ2SaYnRJfR");

                    customIntent.putParcelableArrayListExtra("wr1Fz5GBvHXVhHTpn", placeholders);
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(customIntent);
                    Log.d("Tesa", "onCardsChanged: " );
                }
                ArrayList<SiteCard> afterChanged = TESALockLib.getAvailableCards(getBaseContext());
                // Deleted cards are before minus after. For example, before ids [1, 2] and after
                // ids [2, 3] give [1].
                ArrayList<SiteCard> deleted = subtractCards(previouslyAvailable, afterChanged);
                TESALockLib.syncAll(getBaseContext());

                Intent customIntentCardsDeleted = new Intent("8U74ZCwQ2SaYnRJfR");
                customIntentCardsDeleted.putParcelableArrayListExtra("hp8QmgaAHbOuFbxAM", deleted);
                LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(customIntentCardsDeleted);
                Log.d("TAG", "onCardsDeleted: " );
                // The variable is reused to hold the added cards, after minus before. With the
                // same ids as above, this gives [3].
                deleted = subtractCards(afterChanged, previouslyAvailable);
                TESALockLib.syncAll(getBaseContext());

                Intent customIntentCardsAdded = new Intent("8U74ZCwQ2SaYnRJfR");
                customIntentCardsAdded.putParcelableArrayListExtra("g4BtDJOvw8DTxpAaN", deleted);
                LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(customIntentCardsAdded);
                Log.d("Tesa", "onCardsAdded: " );
            } else {
                // A missing or unparsable flag leaves this false, so nothing is cleared.
                boolean cleanDatabase = false;
                try {
                    if (jsonData.has("clean_db")) {
                        cleanDatabase = jsonData.getBoolean("clean_db");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(cleanDatabase) {
                    DatabaseHelper helper = new DatabaseHelper(getBaseContext().getApplicationContext());
                    helper.clearAllData(getBaseContext());
                    Intent customIntent = new Intent("8U74ZCwQ2SaYnRJfR");
                    customIntent.putExtra("879HpkqXsBoz%Cp@P", true);
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(customIntent);
                }
            }
            // This is reached only when nothing above threw. Any exception skips the save and is
            // caught and printed below.
            SessionInitializer.saveValue(this, "notifications", jsonData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onMessageSent(String messageId) {
        super.onMessageSent(messageId);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        TESALockLib.saveFCM(this, token);
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public final void onSendError(String messageId, Exception exception) {
        super.onSendError(messageId, exception);
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
