/*
 * View contract for showing a single error message string.
 */
package ag.app.android.View.GenericInterfaces;

import ag.app.android.mvp.View;

public interface Error extends View {
    void showError(String errorMessage);
}
