/*
 * Presenter for a MinibarView, built through its empty injected constructor, holding an injected
 * PoSApi and an injected Context that the minibar callbacks read for error strings.
 */
package ag.app.android.View.Hotel.CheckOut;

import ag.app.android.Integration.api.PoSApi;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class MiniBarPresenter extends BasePresenter<MinibarView> {

    @Inject
    public Context context;
    @Inject
    public PoSApi poSApi;

    @Inject
    public MiniBarPresenter() {
    }
}
