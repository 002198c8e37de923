/*
 * View contract for the card list: showing a list of cards, plus the shared loading, success and
 * error behaviours.
 */
package ag.app.android.View.Profile.CreditCard.CardList;

import ag.app.android.Model.Settings.CreditCard;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

import java.util.List;

public interface AllCardsView extends View, Loading, Success, ag.app.android.View.GenericInterfaces.Error {

    void showContent(List<CreditCard> creditCards);
}
