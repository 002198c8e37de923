package ag.app.android.View.Components.TopSnackbar;

import ag.app.android.Event.ShowSupportFragment;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * Text click of a top snackbar with a styled message: opens the support sheet for the error shown.
 */
public final class TopSnackbarActionClickHandler implements View.OnClickListener {
    public static final TopSnackbarActionClickHandler INSTANCE = new TopSnackbarActionClickHandler();

    private TopSnackbarActionClickHandler() {
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new ShowSupportFragment(null, true));
    }
}
