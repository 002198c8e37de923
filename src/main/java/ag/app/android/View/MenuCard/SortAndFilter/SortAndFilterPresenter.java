package ag.app.android.View.MenuCard.SortAndFilter;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.MenuCardDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.MenuCard.SubClasses.KitchenTypes;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.View.MenuCard.MenuCardActivity;
import ag.app.android.mvp.BasePresenter;

import java.util.Locale;

/**
 * Loads the kitchen types for the cuisine filter; activity is the menu card screen the filter is
 * applied to.
 */
public class SortAndFilterPresenter extends BasePresenter<SortAndFilterView> {

    public MenuCardActivity activity;

    /**
     * The kitchen types the menu card stored are shown at once; otherwise they are fetched in the
     * device language and stored.
     */
    public void getKitchenTypes() {
        if (!isViewAttached()) return;
        SortAndFilterFragment fragment = (SortAndFilterFragment) getView();
        MenuCardDb menuCardDb = fragment.menuCardDb;
        KitchenTypes stored = null;
        try {
            stored = (KitchenTypes) menuCardDb.db.getData("KITCHEN_TYPES", KitchenTypes.class);
        } catch (Exception ignored) {
        }
        if (stored != null) {
            getView().setAdapter(stored);
            return;
        }
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) fragment.requireActivity().getApplication()).component;
        component.providesServiceApiProvider.get().getKitchenTypes(Locale.getDefault().getLanguage()).enqueue(new ApiCallback<KitchenTypes>() {
            @Override
            public void onSuccess(KitchenTypes kitchenTypes) {
                menuCardDb.db.putData("KITCHEN_TYPES", kitchenTypes);
                if (isViewAttached()) {
                    getView().setAdapter(kitchenTypes);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showError();
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showError();
                }
            }
        });
    }
}
