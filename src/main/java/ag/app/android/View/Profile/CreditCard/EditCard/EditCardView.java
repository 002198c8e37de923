/*
 * Success callbacks for edit-card requests, plus error display from the inherited Error interface.
 */
package ag.app.android.View.Profile.CreditCard.EditCard;

import ag.app.android.mvp.View;

public interface EditCardView extends View, ag.app.android.View.GenericInterfaces.Error {
    void showCardAsPrimary();
    void showCardRemoved();
}
