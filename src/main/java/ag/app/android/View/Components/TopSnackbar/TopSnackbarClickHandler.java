package ag.app.android.View.Components.TopSnackbar;

import ag.app.android.Event.ShowSupportFragment;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * Text click of a top snackbar with a plain message: opens the support sheet for the error shown.
 */
public final class TopSnackbarClickHandler implements View.OnClickListener {
    public static final TopSnackbarClickHandler INSTANCE = new TopSnackbarClickHandler();

    private TopSnackbarClickHandler() {
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new ShowSupportFragment(null, true));
    }
}
