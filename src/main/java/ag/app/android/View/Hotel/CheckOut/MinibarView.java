/*
 * Callbacks a minibar screen gets from its presenter: header texts from the facility list and one
 * row per item, plus the shared loading and error hooks.
 */
package ag.app.android.View.Hotel.CheckOut;

import ag.app.android.Model.PoS.FacilityResponse;
import ag.app.android.Model.PoS.MinibarItemModel;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import java.util.List;

public interface MinibarView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {

    void setupHeader(FacilityResponse facilityModels);
    void setupView(List<MinibarItemModel> minibarItems);
}
