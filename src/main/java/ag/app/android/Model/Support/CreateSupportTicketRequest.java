/*
 * Carries the fields of one support ticket to be created: an image string, description, topic,
 * context and a map of extra key/value details. It is built either empty and filled through
 * setters, or all at once through the five-argument constructor.
 */
package ag.app.android.Model.Support;

import java.io.Serializable;
import java.util.HashMap;

public class CreateSupportTicketRequest implements Serializable {

    private String Image;
    private String Description;
    private String Topic;
    private String Context;
    /**
     * The map is stored by reference, so later changes the caller makes to it show through; it
     * stays null until set.
     */
    private HashMap<String, String> AdditionalInfo;

    public CreateSupportTicketRequest() {
    }

    public HashMap<String, String> getAdditionalInfo() {
        return AdditionalInfo;
    }

    public String getContext() {
        return Context;
    }

    public String getDescription() {
        return Description;
    }

    public String getImage() {
        return Image;
    }

    public String getTopic() {
        return Topic;
    }

    public void setAdditionalInfo(HashMap<String, String> additionalInfo) {
        AdditionalInfo = additionalInfo;
    }

    public void setContext(String context) {
        Context = context;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public CreateSupportTicketRequest(String image, String description, String topic, String context, HashMap<String, String> additionalInfo) {
        Image = image;
        Description = description;
        Topic = topic;
        Context = context;
        AdditionalInfo = additionalInfo;
    }

}
