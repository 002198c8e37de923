/*
 * Runs on its own thread to activate the mobile key whose label and card number match the values
 * given at construction. It lists keys through the service's mobile keys API and stops if the
 * listing fails or is empty. When more than one key is listed, it first deactivates every listed
 * key. It then walks the list again and activates the first match, posting an "ActivatedKeys"
 * door-unlock session event and a success metric. A failure on one key is posted to the remote log
 * and the loop goes on to the next.
 */
package ag.app.android.Service.Key.AssaAbloy;

import android.util.Log;

import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysException;

import java.util.HashMap;
import java.util.List;

public class KeyActivationThread extends Thread {
    private final String label;
    /**
     * Compared against the key's card number, not against any description text.
     */
    private final String description;
    private final KeyChainService keyChainService;
    public KeyActivationThread(KeyChainService keyChainService, String label, String description) {
        super();
        this.keyChainService = keyChainService;
        this.label = label;
        this.description = description;
    }
    @Override
    public void run(){
        List<MobileKey> mobileKeys = null;
        try {
            mobileKeys = keyChainService.mobileKeysApi.getMobileKeys().listMobileKeys();
        } catch (MobileKeysException e) {
            e.printStackTrace();
        }
        if (mobileKeys == null || mobileKeys.isEmpty()) {
            return;
        }
        // With exactly one key, deactivation is skipped and that key goes straight to the match
        // check below.
        if(mobileKeys.size() > 1) {
            Log.i("wstest", "disabling keys");
            for(MobileKey key : mobileKeys){
                Log.i("wstest","Disabling key: " + key.toString());
                MobileKeys instance = keyChainService.mobileKeysApi.getMobileKeys();
                try {
                    instance.deactivateKey(key);
                } catch (MobileKeysException e) {
                    keyChainService.logger.kibanaApiLogger.postLog(null, "Key deactivation failed", "Error");
                }
            }
        }
        Log.i("wstest", "enabling keys");
        for(MobileKey key : mobileKeys){
            try {
                Log.i("wstest","key: " + keyChainService.gson.toJson(key));
                // If label or description is null, no key can match and nothing is activated.
                if(label != null && description != null && label.equals(key.getLabel()) && description.equals(key.getCardNumber())) {
                    keyChainService.mobileKeys.activateKey(key);
                    Log.d("wstest","Activate Key: " + key.toString());
                    keyChainService.postDoorUnlockSession("ActivatedKeys");
                    keyChainService.logger.logI("Activating keys: " + key.toString());
                    keyChainService.logger.withMetricI(new HashMap<String, Integer>() {{
                        put("KeySuccessfullyActivatedForBooking", 1);}});
                    // Stopping here means at most one key is activated per run, even if several
                    // keys match.
                    break;
                }
            } catch (MobileKeysException e) {
                keyChainService.logger.kibanaApiLogger.postLog(null, "Key activation failed", "Error");
            }
        }
    }
}
