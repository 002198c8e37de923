/*
 * Holds the user store, preferences and support API for the support sheet, plus the last fetched
 * ticket list, which the sheet reads to choose its child screen and nav icon.
 */
package ag.app.android.View.Support;

import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.SupportApi;
import ag.app.android.Model.Support.Ticket;
import ag.app.android.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

public class SupportRequestPresenter extends BasePresenter<SupportRequestView> {
    @Inject
    public UserDb userDb;

    @Inject
    public Preferences preferences;

    @Inject
    public SupportApi supportApi;

    public List<Ticket> tickets;

    @Inject
    public SupportRequestPresenter() {}
}
