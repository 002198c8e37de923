/*
 * Presenter for a HotekKeyView that receives an injected logger and keychain API and adds no state
 * or logic of its own.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.mvp.BasePresenter;

import javax.inject.Inject;

public class HotekKeyPresenter extends BasePresenter<HotekKeyView> {

    @Inject
    public AGLogger logger;

    @Inject
    public KeychainApi keychainApi;

    @Inject
    public HotekKeyPresenter() {

    }

}
