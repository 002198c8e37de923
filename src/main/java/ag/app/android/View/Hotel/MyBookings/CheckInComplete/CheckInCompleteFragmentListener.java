package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Answer to the enable-notifications prompt of the check-in complete screen.
 */
public class CheckInCompleteFragmentListener implements ConfirmationDialog.IConfirmationDialogListener {
    public final CheckInCompleteFragment fragment;
    public CheckInCompleteFragmentListener(CheckInCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionConfirmed() {
        // Notifications are enabled only when a current user exists, but the prompt is hidden
        // either way. Skipping leaves the prompt visible.
        CheckInCompletePresenter presenter = fragment.presenter;
        User user = presenter.preferences.getCurrentUser();
        if (user != null)
            presenter.oneSignalManager.setNotificationIsEnabled(user, true);
        if (fragment.getActivity() != null)
            ((TextView) fragment.binding.welcomeText).setText(Utils.getString(fragment.getContext(), R.string.bookings_expectedTimeSecondDescription));
        ((LinearLayout) fragment.binding.hotelImage).setVisibility(View.GONE);
    }

    @Override
    public void onActionSkipped() {

    }
}
