/*
 * Lets the presenter and its callbacks drive the support sheet: choose which child screen to add,
 * react to a created ticket, refresh comments, and show or hide loading.
 */
package ag.app.android.View.Support;

import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import android.os.Bundle;

public interface SupportRequestView extends View, Loading {
    void showChildFragment(SupportRequestSheetFragment.SupportChildFragment fragment);
    void showChildFragment(SupportRequestSheetFragment.SupportChildFragment fragment, Bundle arguments);
    void ticketCreatedCallback();
    void refreshComments(String ticketID);
}
