/*
 * Holds a map from tag strings to image strings. The map can be given to the constructor or set
 * afterwards, and both paths store the given reference as it is.
 */
package ag.app.android.Model.RegistrationCard;

import java.util.Map;

public class VerifyRequest {
    public Map<String, String> TagToImageMapping;

    public VerifyRequest() {
    }

    public Map<String, String> getTagToImageMapping() {
        return this.TagToImageMapping;
    }

    public void setTagToImageMapping(Map<String, String> map) {
        this.TagToImageMapping = map;
    }

    public VerifyRequest(Map<String, String> map) {
        this.TagToImageMapping = map;
    }
}
