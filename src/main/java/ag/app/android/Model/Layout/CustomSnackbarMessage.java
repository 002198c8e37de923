/*
 * Holds what a custom snackbar is built from: a type string, a message as a plain String or a
 * SpannableString, an image id, and background and text colours. Each field has a plain getter and
 * setter. Three constructors fill different subsets of the fields, so any field a constructor
 * skips stays null or 0 until a setter runs.
 */
package ag.app.android.Model.Layout;

import android.text.SpannableString;

public class CustomSnackbarMessage {


    private String snackbarType;

    //What message to show

    private String message;

    /**
     * Styled form of the message. Only the five-argument constructor and setSpannableMessage fill
     * it, so readers must check which of message and spannableMessage is non-null.
     */
    private SpannableString spannableMessage;

    private int backgroundColor;

    private int imageId;

    private int textColor;

    public CustomSnackbarMessage() {

    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getImageId() {
        return imageId;
    }

    public String getMessage() {
        return message;
    }

    public String getSnackbarType() {
        return snackbarType;
    }

    public SpannableString getSpannableMessage() {
        return spannableMessage;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSnackbarType(String snackbarType) {
        this.snackbarType = snackbarType;
    }

    public void setSpannableMessage(SpannableString spannableMessage) {
        this.spannableMessage = spannableMessage;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public CustomSnackbarMessage(String snackbarType, String message) {
        this.snackbarType = snackbarType;
        this.message = message;
    }

    /**
     * Leaves snackbarType and spannableMessage null.
     */
    public CustomSnackbarMessage(String message, int imageId, int backgroundColor, int textColor) {
        this.message = message;
        this.imageId = imageId;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;

    }

    /**
     * Sets the styled text instead of message, which stays null here.
     */
    public CustomSnackbarMessage(String snackbarType, int imageId, int backgroundColor, int textColor, SpannableString spannableString) {

        this.snackbarType = snackbarType;
        this.imageId = imageId;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.spannableMessage = spannableString;


    }


}
