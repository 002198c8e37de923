package ag.app.android.Model.Response;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a 520 answer: the backend's own error, with a type, a title and a description the
 * app can show. It is a Throwable so that it can be logged as the cause of a failure.
 */
public class ServerErrorResponse extends Exception {

    @SerializedName("Type")
    private String type;
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("Message")
    public String message;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
