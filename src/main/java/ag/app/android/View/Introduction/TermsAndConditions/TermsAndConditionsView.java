/*
 * Lets the presenter push fetched HTML text, or errors, to the screen.
 */
package ag.app.android.View.Introduction.TermsAndConditions;

import ag.app.android.mvp.View;

public interface TermsAndConditionsView extends View, ag.app.android.View.GenericInterfaces.Error {
    void showText(String text);
}
