/*
 * A metric map with the key for tapping sign in check-in set to 1, plus the originating fragment.
 */
package ag.app.android.View.Signature;

import java.util.HashMap;

public class SignRegistrationCardMetric extends HashMap<String, Integer> {
    public final SignatureFragment signatureFragment;

    public SignRegistrationCardMetric(SignatureFragment fragment) {
        this.signatureFragment = fragment;
        put("DidTapSignRegistrationCardInCheckInFlow", 1);
    }
}
