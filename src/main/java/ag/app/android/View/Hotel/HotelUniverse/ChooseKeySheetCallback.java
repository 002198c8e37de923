package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.R;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.SharedClickListener;

/**
 * Runs once the sheet has finished resizing: back at the door list, the title and the close action
 * replace the back arrow of the key screen.
 */
public class ChooseKeySheetCallback implements Runnable {
    public final ChooseKeySheetFragment fragment;
    public final boolean goingDown;

    public ChooseKeySheetCallback(ChooseKeySheetFragment fragment, boolean goingDown) {
        this.fragment = fragment;
        this.goingDown = goingDown;
    }

    @Override
    public void run() {
        if (goingDown && fragment.isAdded()) {
            NavBar navBar = (NavBar) fragment.binding.bestEffort;
            navBar.setActivityTitleBody(fragment.getString(R.string.hotelUniverse_chooseDoorToOpen));
            navBar.setLeftActionIcon(NavBar.Icons.close, new SharedClickListener(this));
        }
    }
}
