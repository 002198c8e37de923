/*
 * Contract through which card fragments change the hosting activity's nav bar title and right
 * icon.
 */
package ag.app.android.View.Profile.CreditCard;

import ag.app.android.mvp.View;

public interface CardActivityView extends View {

    void setNavBarRightIconClickListener(android.view.View.OnClickListener listner);

    void setNavbarTitleBody(String text);

    void showRightActionIcon(boolean status);
}
