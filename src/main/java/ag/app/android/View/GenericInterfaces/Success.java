/*
 * View contract for showing a single success message string.
 */
package ag.app.android.View.GenericInterfaces;

import ag.app.android.mvp.View;

public interface Success extends View {
    void showSuccess(String message);
}
