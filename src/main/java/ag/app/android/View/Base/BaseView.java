/*
 * Declares the snackbar and support-context calls that the base fragments and sheets pass on to
 * their hosting activity.
 */
package ag.app.android.View.Base;

public interface BaseView {
    void showSnackbar( String message,  String mode);
    void showSnackbar(String message, int background, int foreground, boolean manualCancel);
    void addAdditionalSupportInformation(String key, String value);
    void setSupportFeatureContext(String name);
}
