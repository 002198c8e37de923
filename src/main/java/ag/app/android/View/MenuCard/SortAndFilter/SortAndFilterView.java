package ag.app.android.View.MenuCard.SortAndFilter;

import ag.app.android.Model.MenuCard.SubClasses.KitchenTypes;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

/**
 * The restaurant sort and filter screen: its cuisines once loaded, or the failure to load them.
 */
public interface SortAndFilterView extends View, Loading {

    void setAdapter(KitchenTypes kitchenTypes);

    void showError();
}
